package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.zendavex.gmall.R;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsFragmentNew;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallState;

/** Job 5: buy now from GoodsDetailActivity: the server takes the goods, the app hands on the checkout page. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    private static GoodsDetailActivity loaded(String goodsId, String specId) {
        GoodsDetailActivity a = open(goodsId, specId).get();
        GoodsFragmentNew f = (GoodsFragmentNew) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> f.goodsInfoBean != null));
        started(a);
        return a;
    }

    @Test
    public void buyNowOpensTheCheckoutPageAndRefusalsAreShown() {
        // (one test: the app's API services are static and keep the first test's application)
        placeWebShell();
        MallState.Account user = logIn("13900000501");
        GoodsDetailActivity a = loaded("50008", "500082");      // 黑色 42
        a.findViewById(R.id.ivAdd).performClick();
        a.findViewById(R.id.tvBuyNow).performClick();
        assertTrue(waitFor(() -> user.buyNow != null));
        assertEquals("500082", user.buyNow.specId);
        assertEquals(2, user.buyNow.qty);
        Intent web = null;
        for (int i = 0; i < 20 && web == null; i++) {
            settle(50);
            web = started(a);
        }
        assertNotNull(web);
        assertEquals(com.zendavex.gmall.TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/cart/submit3?src_from=select", web.getStringExtra("url"));

        // more than the stock: the server's message, no checkout
        GoodsDetailActivity b = loaded("50008", "500082");      // 4 left
        for (int i = 0; i < 4; i++) {
            b.findViewById(R.id.ivAdd).performClick();
        }
        b.findViewById(R.id.tvBuyNow).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("库存不足")));
        assertNull(started(b));
        assertEquals(2, user.buyNow.qty);

        // logged out: "nologin" sends the user to log in
        logOut();
        GoodsDetailActivity c = loaded("50008", null);
        c.findViewById(R.id.tvBuyNow).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(c.getString(R.string.toast_login_first))));
        Intent login = started(c);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
