package com.zendavex.gmall.base_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.api.CouponApi;
import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.widgets.popupwindow.CouponPopWindow;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import mallserver.MallState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The coupon popup (CouponPopWindow) as the goods page uses it: the coupons of a goods come from
 * the server stand-in (CouponApi.getCoupons), a tap on a row's button fetches that coupon
 * (CouponApi.fetchCoupon) and the popup shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPopWindowTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** The popup over an activity, filled with the goods' coupons from the server, shown. */
    private CouponPopWindow popupFor(Activity activity, String goodsId) throws Exception {
        CouponPopWindow popup = new CouponPopWindow(activity);
        AtomicReference<List<CouponBean>> coupons = new AtomicReference<>();
        CouponApi.getCoupons(goodsId, new BaseJYGCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(Response<List<CouponBean>> response) {
                coupons.set(response.body());
            }

            @Override
            public void onFail(Call call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> coupons.get() != null);
        popup.setCouponData(coupons.get());
        popup.showFromBottom(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private static View row(CouponPopWindow popup, int position) {
        ListView list = popup.getContentView().findViewById(R.id.lvCoupon);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    @Test
    public void loggedInUserFetchesCouponsAndSeesTheServersAnswer() throws Exception {
        // logged in as the password log-in does it: the session cookie is kept by the app's interceptor
        MallState.Account account = TestServer.logIn("13900000041", "领券人");
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "HasLogin", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // goods 50001: its own coupon, its brand's coupon and the member-only one (not the expired one)
        CouponPopWindow popup = popupFor(activity, "50001");
        ListView list = popup.getContentView().findViewById(R.id.lvCoupon);
        assertEquals(3, list.getAdapter().getCount());
        View first = row(popup, 0);
        assertEquals("青禾面霜立减券", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("有效期：20260101-20291231", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());

        first.findViewById(R.id.btFetch).performClick();
        waitFor(() -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(account.coupons.contains("8001"));
        TextView button = row(popup, 0).findViewById(R.id.btFetch);
        assertEquals("已领取", button.getText().toString());
        assertFalse(button.isEnabled());

        // the member-only coupon for a non-member: the popup closes and offers to become a member
        row(popup, 2).findViewById(R.id.btFetch).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popup.isShowing());
        assertEquals("该券为会员专享，开通会员即可领取", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(account.coupons.contains("8003"));

        // the list no longer offers the fetched coupon; one fetched meanwhile elsewhere is refused
        // with the server's message and the popup closes
        CouponPopWindow again = popupFor(activity, "50001");
        assertEquals(2, ((ListView) again.getContentView().findViewById(R.id.lvCoupon)).getAdapter().getCount());
        account.coupons.add("8002");
        row(again, 0).findViewById(R.id.btFetch).performClick();
        waitFor(() -> "您已领取过该优惠券".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isShowing());
    }

    @Test
    public void loggedOutUserIsSentToLogIn() throws Exception {
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "HasLogin", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponPopWindow popup = popupFor(activity, "50005");
        row(popup, 0).findViewById(R.id.btFetch).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
