package com.zendavex.gmall.cart_module;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.fragment.CartFragment;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the cart screen shows the server's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartViewTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsModulesGoodsInvalidRecommendationsAndTotal() throws Exception {
        loggedInWithCart();
        CartActivity activity = open();
        CartFragment f = fragment(activity);
        View root = f.getView();

        assertEquals(Arrays.asList("青禾官方旗舰店", "北岸海外直邮店"), texts(root, R.id.tvHeader));
        assertEquals(Arrays.asList("自营", "海外购"), texts(root, R.id.btTag));
        View row = row(activity, "青禾草本保湿面霜");
        assertEquals("¥168.00", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("商品规格：50g ", ((TextView) row.findViewById(R.id.btSpec)).getText().toString());
        assertEquals("2", ((TextView) row(activity, "北岸轻便跑步鞋").findViewById(R.id.tvNum)).getText().toString());
        assertTrue(texts(root, R.id.tvName).contains("【已享受】青禾护肤满300减50"));
        assertTrue(texts(root, R.id.tvName).contains("【以下商品享受】北岸服饰任选2件9折"));
        assertEquals(5, f.cartAdapter.getGoodsCount());

        assertEquals("失效商品1件", text(activity, R.id.tvInvalidTitle));
        assertEquals(1, f.cartInvalidAdapter.getItemCount());
        assertEquals(3, ((RecyclerView) view(activity, R.id.rcvRecommend)).getAdapter().getItemCount());

        // 168 + 259 + 139 - 50 (801 met) + 899 + 2 x 399
        assertEquals("合计: ¥2213.00", total(activity));
        assertEquals("去结算(5)", text(activity, R.id.tvPay));
        assertEquals(View.GONE, view(activity, R.id.llCartEmpty).getVisibility());
    }

    @Test
    public void emptyCartShowsTheEmptyView() throws Exception {
        loggedIn();
        CartActivity activity = open();
        CartFragment f = fragment(activity);
        assertEquals(View.VISIBLE, view(activity, R.id.llCartEmpty).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.bgView).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.llBottomMenu).getVisibility());
    }
}
