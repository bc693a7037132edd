/*
 * Checks that the cart screen renders the server's cart. It covers shop headers and tags, each
 * row's price, spec and count, promotion titles, the invalid list, recommendations, the total and
 * the pay button's count. An empty cart swaps the list and bottom bar for the empty view. A cart
 * filled by a raw add-to-cart request appears after goods detail's cart button leads to
 * CartActivity. Each test logs in a new account through CartScreen, and open() waits until the
 * first load has finished.
 */
package com.zendavex.gmall.cart_module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.cart_module.fragment.CartFragment;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the cart screen shows the server's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartViewTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // 1080x1920
    public void showsModulesGoodsInvalidRecommendationsAndTotal() throws Exception {
        loggedInWithCart();
        CartActivity activity = open();
        CartFragment f = fragment(activity);
        View root = f.getView();

        // texts collects shown views in tree order, so these lists also check the order of the two
        // shop groups.
        assertEquals(Arrays.asList("青禾官方旗舰店", "北岸海外直邮店"), texts(root, R.id.tvHeader));
        assertEquals(Arrays.asList("自营", "海外购"), texts(root, R.id.btTag));
        View row = row(activity, "青禾草本保湿面霜");
        assertEquals("¥168.00", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        // The trailing space is part of the expected spec text.
        assertEquals("商品规格：50g ", ((TextView) row.findViewById(R.id.btSpec)).getText().toString());
        assertEquals("2", ((TextView) row(activity, "北岸轻便跑步鞋").findViewById(R.id.tvNum)).getText().toString());
        assertTrue(texts(root, R.id.tvName).contains("【已享受】青禾护肤满300减50"));
        assertTrue(texts(root, R.id.tvName).contains("【以下商品享受】北岸服饰任选2件9折"));
        // Five goods: the sold-out 500042 line is kept out of the goods count and listed as the
        // one invalid goods instead.
        assertEquals(5, f.cartAdapter.getGoodsCount());

        assertEquals("失效商品1件", text(activity, R.id.tvInvalidTitle));
        assertEquals(1, f.cartInvalidAdapter.getItemCount());
        // The adapter's count is read, not the laid-out rows, so it holds even for recommendations
        // off screen.
        assertEquals(3, ((RecyclerView) view(activity, R.id.rcvRecommend)).getAdapter().getItemCount());

        // 168 + 259 + 139 - 50 (801 met) + 899 + 2 x 399
        assertEquals("合计: ¥2213.00", total(activity));
        assertEquals("去结算(5)", text(activity, R.id.tvPay));
        assertEquals(View.GONE, view(activity, R.id.llCartEmpty).getVisibility());

        // each shop group spans the screen's width
        RecyclerView cart = view(activity, R.id.rcvCart);
        // The cart list has one child per shop group, each a whole module layout, not one per
        // goods.
        assertEquals(2, cart.getChildCount());
        for (int i = 0; i < cart.getChildCount(); i++) {
            assertEquals(1080, cart.getChildAt(i).getWidth());
        }
    }

    @Test
    public void emptyCartShowsTheEmptyView() throws Exception {
        // Logged in, but with no cart lines.
        loggedIn();
        CartActivity activity = open();
        CartFragment f = fragment(activity);
        assertEquals(View.VISIBLE, view(activity, R.id.llCartEmpty).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.bgView).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.llBottomMenu).getVisibility());
    }

    @Test
    public void goodsDetailsCartButtonOpensTheCartFilledByAddToCart() throws Exception {
        loggedIn();
        // Add to cart as the goods detail's spec popup posts it: 2 x 爽肤水 200ml.
        HttpURLConnection add = (HttpURLConnection) new URL("http://go.shop.example/ajax_session/interface/cart/add_cart"
                + "?action=add_cart&goods_id=50003&spec1=200ml&spec2=&qty=2&pay_way=pure_cash").openConnection();
        add.setRequestMethod("POST");
        // The cookie loggedIn saved ties this request to the new account, so the cart holds the
        // toner before any screen opens.
        add.setRequestProperty("Cookie", SPUtil.getStringContentPreferences(app(), "Cookie"));
        assertEquals(200, add.getResponseCode());

        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app(), GoodsDetailActivity.class).putExtra("goodsId", "50003")).setup().get();
        // The cart button only starts CartActivity; the test builds that screen itself with open()
        // so it can wait for the load.
        detail.findViewById(com.zendavex.gmall.goods_detail_module.R.id.llCart).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());

        CartActivity activity = open();
        assertEquals("2", ((TextView) row(activity, "青禾清润爽肤水").findViewById(R.id.tvNum)).getText().toString());
        // 198.00 is 2 x 99.00, under the 300 that 801 needs, so no discount applies.
        assertEquals("合计: ¥198.00", total(activity));
    }
}
