package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavex.gmall.R;
import com.zendavex.gmall.goods_detail_module.activity.BrandActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsFragmentNew;
import com.zendavex.gmall.goods_detail_module.model.HotNewGoods;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mallserver.MallState;

/**
 * Job 6: the brand page (BrandActivity) as the goods page opens it: brand detail, follow, its
 * coupons (fetch one), its goods sorted by popularity / sales / price and load more.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPageTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    /** Goods ids of the brand's goods list, in the order shown. */
    private static List<String> goodsIds(BrandActivity b) {
        RecyclerView list = b.findViewById(R.id.rcvBrandGoods);
        List<String> out = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((HotNewGoods) g).getThis_goods_id());
        }
        return out;
    }

    /** From the goods page of 50001 (brand 青禾) through 进入品牌 to the brand page. */
    private static BrandActivity openFromGoods() {
        GoodsDetailActivity a = open("50001", null).get();
        GoodsFragmentNew f = (GoodsFragmentNew) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> f.goodsInfoBean != null));
        a.findViewById(R.id.tvGoBrand).performClick();
        Intent intent = started(a);
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("brandId"));
        return launch(BrandActivity.class, intent).get();
    }

    @Test
    public void brandPageShowsDetailFollowsFetchesACouponAndSortsGoods() {
        // (one test: the app's API services are static and keep the first test's application)
        MallState.Account user = logIn("13900000601");
        BrandActivity b = openFromGoods();
        assertTrue(waitFor(() -> "青禾".equals(text(b, R.id.tvBrandName)) && goodsIds(b).size() == 4));
        assertEquals("在售商品4个", text(b, R.id.tvOnSale));
        assertEquals("中国", text(b, R.id.tvCountry));
        assertEquals(View.VISIBLE, b.findViewById(R.id.llHot).getVisibility());
        assertEquals(2, ((RecyclerView) b.findViewById(R.id.rcvHot)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.findViewById(R.id.llNew).getVisibility());
        // popularity first: most comments, then most sales
        assertEquals(List.of("50001", "50003", "50002", "50004"), goodsIds(b));

        b.findViewById(R.id.tvFollow).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text(b, R.id.tvFollow))));
        assertEquals(List.of("101"), user.followedBrands);
        assertTrue(ShadowToast.showedToast(b.getString(R.string.follow_ok)));

        // the first of the brand's coupons (青禾满200减20), fetched
        RecyclerView coupons = b.findViewById(R.id.rcvCoupons);
        assertEquals(1, coupons.getAdapter().getItemCount());
        TextView fetch = coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btFetchCoupon);
        assertEquals("¥20", String.valueOf(((TextView) coupons.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvAmount)).getText()));
        fetch.performClick();
        assertTrue(waitFor(() -> "已领取".equals(String.valueOf(fetch.getText()))));
        assertEquals(List.of("9101"), user.coupons);

        View filter = b.findViewById(R.id.brandGoodsFilter);
        filter.findViewById(R.id.ll_sales).performClick();
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50003", "50001", "50002", "50004"))));
        filter.findViewById(R.id.ll_price).performClick();          // first tap: cheapest first
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50003", "50004", "50001", "50002"))));
        filter.findViewById(R.id.ll_price).performClick();          // again: dearest first
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50002", "50001", "50004", "50003"))));
        filter.findViewById(R.id.ll_price).performClick();
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50003", "50004", "50001", "50002"))));
        filter.findViewById(R.id.ll_sales).performClick();
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50003", "50001", "50002", "50004"))));
        filter.findViewById(R.id.ll_price).performClick();          // back on price: cheapest first
        assertTrue(waitFor(() -> goodsIds(b).equals(List.of("50003", "50004", "50001", "50002"))));

        // one page only: loading more ends with the "no more" label and keeps the list
        ((SmartRefreshLayout) b.findViewById(R.id.srl)).autoLoadmore();
        assertTrue(waitFor(() -> b.findViewById(R.id.loadFinished).getVisibility() == View.VISIBLE));
        assertEquals(4, goodsIds(b).size());

        // reopened, the follow state comes from the server
        BrandActivity again = openFromGoods();
        assertTrue(waitFor(() -> "已关注".equals(text(again, R.id.tvFollow))));
        again.findViewById(R.id.tvFollow).performClick();
        assertTrue(waitFor(() -> "关注".equals(text(again, R.id.tvFollow))));
        assertTrue(user.followedBrands.isEmpty());

        // logged out, neither a coupon nor a follow goes to the server
        logOut();
        BrandActivity out = openFromGoods();
        assertTrue(waitFor(() -> goodsIds(out).size() == 4));
        RecyclerView outCoupons = out.findViewById(R.id.rcvCoupons);
        ShadowToast.reset();
        outCoupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btFetchCoupon).performClick();
        assertEquals(out.getString(R.string.toast_login_first), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        out.findViewById(R.id.tvFollow).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(out.getString(R.string.toast_login_first))));
        assertEquals("关注", text(out, R.id.tvFollow));
        assertEquals(List.of("9101"), user.coupons);
    }
}
