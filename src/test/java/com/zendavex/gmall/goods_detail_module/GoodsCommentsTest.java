package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.goods_detail_module.activity.CommentDetailActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsRateFragment;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 2: the comments tab (评价) of GoodsDetailActivity: counts per filter, filters, comment detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCommentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    private static View rateTab(GoodsDetailActivity a) {
        a.switchFragment(2);
        GoodsRateFragment rate = (GoodsRateFragment) a.getSupportFragmentManager().getFragments().get(2);
        return rate.getView();
    }

    /** User names of the comments the list holds. */
    private static List<String> users(View tab) {
        RecyclerView list = tab.findViewById(R.id.rcvComment);
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (Object c : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((CommentBean) c).getUser_name());
        }
        return out;
    }

    /** Taps row i of the list (scrolled into view first). */
    private static void tapRow(View tab, int i) {
        RecyclerView list = tab.findViewById(R.id.rcvComment);
        list.scrollToPosition(i);
        settle(200);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Test
    public void commentsWithCountsFiltersAndDetail() {
        GoodsDetailActivity a = open("50001", null).get();
        View tab = rateTab(a);
        assertTrue(waitFor(() -> users(tab).size() == 3));
        assertEquals(List.of("小雨", "阿青", "路人甲"), users(tab));
        // counts per filter: all, good (4-5), mid (3), bad (1-2), with pictures
        assertEquals("3", text(a, R.id.tvAllNum));
        assertEquals("2", text(a, R.id.tvGoodNum));
        assertEquals("0", text(a, R.id.tvMidNum));
        assertEquals("1", text(a, R.id.tvBadNum));
        assertEquals("1", text(a, R.id.tvPicNum));

        tab.findViewById(R.id.tvBad).performClick();
        assertTrue(waitFor(() -> users(tab).equals(List.of("路人甲"))));
        tab.findViewById(R.id.tvMid).performClick();
        assertTrue(waitFor(() -> tab.findViewById(R.id.noComment).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tab.findViewById(R.id.rcvComment).getVisibility());
        tab.findViewById(R.id.tvPic).performClick();
        assertTrue(waitFor(() -> users(tab).equals(List.of("小雨"))));

        // tapping a comment with pictures opens its detail
        tapRow(tab, 0);
        Intent detail = started(a);
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        CommentBean bean = (CommentBean) detail.getSerializableExtra("comment");
        assertEquals("很滋润，冬天用刚好。", bean.getComment());
        CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class, detail).setup().get();
        assertEquals("小雨", text(d, R.id.tvUser));
        assertEquals("很滋润，冬天用刚好。", text(d, R.id.tvComment));
        assertEquals("2020-10-12", text(d, R.id.tvCommentDate));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rcvImage)).getAdapter().getItemCount());
    }

    @Test
    public void commentWithoutPicturesOpensNothing() {
        GoodsDetailActivity a = open("50001", null).get();
        View tab = rateTab(a);
        tab.findViewById(R.id.tvGood).performClick();
        assertTrue(waitFor(() -> users(tab).equals(List.of("小雨", "阿青"))));
        started(a);
        tapRow(tab, 1);
        assertNull(started(a));
    }
}
