/*
 * Checks that both ways from the cart screen into goods detail start GoodsDetailActivity with the
 * right goods id. The first way is tapping the first recommended product, and the second is
 * tapping a cart row's goods area. Both intents are read from the application's shadow, one after
 * the other, so each check sees only its own click.
 */
package com.zendavex.gmall.cart_module;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: a recommended product (and a cart row) opens its goods detail. */
@RunWith(RobolectricTestRunner.class)
public class CartRecommendTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void recommendedProductOpensItsGoodsDetail() throws Exception {
        loggedInWithCart();
        CartActivity activity = open();
        RecyclerView rcv = view(activity, R.id.rcvRecommend);
        // Recommendations fill in after a server answer, so the first view holder exists only once
        // the main looper has run that answer; clicking earlier would meet a null holder.
        settleUntil(() -> rcv.findViewHolderForAdapterPosition(0) != null);
        // Best sellers not in the cart: 爽肤水 (512 sold) first.
        rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the row click below is checked
        // against its own intent and not this one.
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("50003", detail.getStringExtra("goodsId"));

        // The running shoes are seeded as goods 50008, so the row's goods area must hand over that
        // id.
        click(row(activity, "北岸轻便跑步鞋"), R.id.llGoodsContent);
        detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("50008", detail.getStringExtra("goodsId"));
    }
}
