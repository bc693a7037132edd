/*
 * Checks following a product from the goods page, where the server's account holds the follow
 * state and the page shows it as the ivFollow icon and the tvFollow colour. One test follows,
 * reopens to see the state come back, unfollows and reopens again; the other checks that a
 * logged-out tap asks for a login and leaves the icon as it was.
 */
package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallserver.MallState;

/** Job 3: follow / unfollow a product from GoodsDetailActivity; the state is the server's. */
@RunWith(RobolectricTestRunner.class)
public class FollowGoodsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Compares icons by the drawable resource they were inflated from, read through Robolectric's
     * shadow, since the drawables themselves can't be compared.
     */
    private static int followIcon(GoodsDetailActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.ivFollow)).getDrawable()).getCreatedFromResId();
    }

    private static int followColor(GoodsDetailActivity a) {
        return ((TextView) a.findViewById(R.id.tvFollow)).getCurrentTextColor();
    }

    @Test
    public void followTogglesOnTheServerAndComesBackOnReopening() {
        MallState.Account user = logIn("13900000301");
        GoodsDetailActivity a = open("50002", null).get();
        int orange = a.getResources().getColor(R.color.global_orange);
        // The expected icon is the starting one, so waitFor would pass at once; settling lets the
        // page's answers arrive before the check.
        settle(300);
        assertEquals(R.drawable.goods_guanzhu, followIcon(a));

        a.findViewById(R.id.llFollow).performClick();
        assertTrue(waitFor(() -> followIcon(a) == R.drawable.goods_guanzhu_enable));
        assertEquals(orange, followColor(a));
        // The server's list holds exactly this goods id after one follow.
        assertEquals(List.of("50002"), user.followedGoods);

        // reopened: the server says it is followed
        GoodsDetailActivity b = open("50002", null).get();
        // A fresh page gets the followed state only from the server, since nothing else is shared
        // between the two pages.
        assertTrue(waitFor(() -> followIcon(b) == R.drawable.goods_guanzhu_enable));

        // and the same button unfollows
        b.findViewById(R.id.llFollow).performClick();
        assertTrue(waitFor(() -> followIcon(b) == R.drawable.goods_guanzhu));
        // Unfollowing drops the orange colour as well as the icon.
        assertNotEquals(orange, followColor(b));
        assertTrue(user.followedGoods.isEmpty());
        // A third page confirms the unfollow reached the server and isn't only shown on page b.
        GoodsDetailActivity c = open("50002", null).get();
        settle(300);
        assertEquals(R.drawable.goods_guanzhu, followIcon(c));
    }

    @Test
    public void loggedOutFollowAsksToLogIn() {
        // Logs out before opening, so the page loads as no user.
        logOut();
        GoodsDetailActivity a = open("50002", null).get();
        settle(300);
        // Drains anything started while loading, so the next started() is the tap's.
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.llFollow).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(a.getString(R.string.toast_login_first))));
        Intent next = started(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A refused follow leaves the icon on not followed.
        assertEquals(R.drawable.goods_guanzhu, followIcon(a));
    }
}
