/*
 * Drives the message-centre screens under Robolectric against the local test server, which is
 * started once for the class. Each test logs in its own account through PersonalSupport.logIn, so
 * the unread counts, read messages and subscriptions it checks start from that account's seeded
 * server state. A test builds an activity and waits with waitFor until the asynchronous load has
 * filled a RecyclerView. It then reads row texts by view id, or clicks a row and checks the intent
 * recorded by the activity's Robolectric shadow. Server effects are proven on the
 * MallState.Account or by comparing sizes of the server's request log. The last test calls the
 * endpoint directly with OkHttp to check the signed headers.
 */
package com.zendavex.gmall.personal;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavenia.ui.view.JXInitActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.module.notification.activity.MessageCenterActivity;
import com.zendavex.gmall.module.notification.activity.MessageListActivity;
import com.zendavex.gmall.module.notification.activity.MessageSettingActivity;
import com.zendavex.gmall.module.notification.adapter.MessageCateAdapter;
import com.zendavex.gmall.module.notification.net.MessageHeaderInterceptor;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import ch.ielse.view.SwitchView;
import mallserver.MallState;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.zendavex.gmall.personal.PersonalSupport.logIn;
import static com.zendavex.gmall.personal.PersonalSupport.rows;
import static com.zendavex.gmall.personal.PersonalSupport.text;
import static com.zendavex.gmall.personal.PersonalSupport.texts;
import static com.zendavex.gmall.personal.PersonalSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre (issue 13): categories with unread counts and latest messages, the customer
 * service entry, a category's messages page by page with its unread flag cleared, a message's
 * link, the subscription switches, the notification-permission hint, and the signed headers the
 * server checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Runs once before any test of the class, so every test shares one server and one request log;
     * tests therefore compare log sizes taken before and after an action rather than absolute
     * counts.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Looks the list up again on every call, so waitFor lambdas and later assertions always read
     * the adapter as it stands after a reload.
     */
    private static RecyclerView categories(MessageCenterActivity screen) {
        return screen.findViewById(R.id.rcvMessageCategory);
    }

    /**
     * Returns the first laid-out row whose texts include the title, or null when none does. A
     * caller that goes on to click or search the result then fails with a NullPointerException
     * rather than an assertion message.
     */
    private static View row(RecyclerView list, String title) {
        for (View v : rows(list)) {
            if (texts(v).contains(title)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theCentreListsCategoriesWithCountsAndTheCustomerServiceEntry() throws Exception {
        // The account number differs in every test, so this one's categories and counts are not
        // touched by clicks made in the others.
        logIn("13900001301");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Waiting for five adapter items makes sure the asynchronous load has finished before any
        // row is read; reading earlier could see an empty or partly bound list.
        assertTrue(waitFor(() -> categories(screen).getAdapter().getItemCount() == 5));
        View notify = row(categories(screen), "通知消息");
        // The badge count of 7 here matches the seven messages that the category test later
        // expects the server to mark read.
        assertEquals("7", text(notify, R.id.tv_msg_system_notify_sum));
        assertEquals("物流更新", text(notify, R.id.tv_msg_last_content));
        assertEquals("12-02", text(notify, R.id.tv_msg_system_date));
        View system = row(categories(screen), "系统消息");
        assertEquals("1", text(system, R.id.tv_msg_system_notify_sum));
        View service = row(categories(screen), "在线客服");
        // The customer-service row has no unread badge. Asserting "not VISIBLE" accepts both GONE
        // and INVISIBLE.
        assertFalse(service.findViewById(R.id.tv_msg_system_notify_sum).getVisibility() == View.VISIBLE);
        assertEquals("客服在线时间：09:00-21:00", text(service, R.id.tv_msg_last_content));

        // customer service: the permissions are asked first; granted, the IM screen opens
        service.performClick();
        // With no permissions granted, the first click starts the permission-request intent
        // instead of the customer-service screen. getNextStartedActivity also takes that intent
        // off the queue, so the check after the second click sees only the new one.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Granting these four permissions on the application shadow lets the second click pass the
        // permission step and start the customer-service screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        service.performClick();
        assertEquals(JXInitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the settings icon opens the subscription settings
        screen.findViewById(R.id.ivRight).performClick();
        // The settings icon is checked last, after both customer-service intents have been taken
        // off the queue.
        assertEquals(MessageSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBadgeShowsUpTo99ThenNinetyNinePlusAndNothingAtZero() throws Exception {
        logIn("13900001306");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(waitFor(() -> categories(screen).getAdapter().getItemCount() == 5));
        MessageCateAdapter adapter = (MessageCateAdapter) categories(screen).getAdapter();
        // The adapter's items are changed in place and redrawn, so badge formatting is tested
        // without changing the server. Rows 0, 1 and 2 cover a count above 99, exactly 99, and
        // zero.
        adapter.getData().get(0).setCount_messages(100);
        adapter.getData().get(1).setCount_messages(99);
        adapter.getData().get(2).setCount_messages(0);
        adapter.notifyDataSetChanged();
        List<View> rows = rows(categories(screen));
        assertEquals("99+", text(rows.get(0), R.id.tv_msg_system_notify_sum));
        assertEquals("99", text(rows.get(1), R.id.tv_msg_system_notify_sum));
        assertFalse(rows.get(2).findViewById(R.id.tv_msg_system_notify_sum).getVisibility() == View.VISIBLE);
        // At zero the badge is both hidden and emptied, rather than showing "0".
        assertEquals("", text(rows.get(2), R.id.tv_msg_system_notify_sum));
        // a category without a latest message shows its default text
        adapter.getData().get(3).setTitle("");
        // With the fourth item's title emptied, the row falls back to its default text instead of
        // a latest message.
        adapter.notifyDataSetChanged();
        // The rows are fetched again because notifyDataSetChanged rebinds them.
        assertEquals("暂无新的系统消息", text(rows(categories(screen)).get(3), R.id.tv_msg_last_content));
    }

    @Test
    public void openingACategoryClearsItsUnreadCountAndListsItsMessagesPageByPage() throws Exception {
        // The account handle is kept so the test can watch the server mark messages read.
        MallState.Account a = logIn("13900001302");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(waitFor(() -> categories(centre).getAdapter().getItemCount() == 5));
        row(categories(centre), "通知消息").performClick();
        // Clicking a category that has unread messages first clears them on the server; the list
        // screen is started afterwards, so the intent is read only once all seven are recorded.
        assertTrue(waitFor(() -> a.readMessages.size() == 7));
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The list screen receives the category as a string extra under "index".
        assertEquals("1", open.getStringExtra("index"));
        // isShown is false once the badge or any parent is not visible, so this waits for the
        // centre to rebind the row after its count drops to zero.
        assertTrue(waitFor(() -> !row(categories(centre), "通知消息").findViewById(R.id.tv_msg_system_notify_sum).isShown()));

        // a category without unread messages opens at once, nothing is cleared
        int requests = TestServer.server().requests.size();
        row(categories(centre), "通知消息").performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertEquals(requests, TestServer.server().requests.size());

        // The intent recorded for the first click is reused, so the list screen opens on the same
        // category.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        RecyclerView messages = list.findViewById(R.id.rcvMessages);
        // The first page holds five of the category's seven messages.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 5));
        assertEquals("通知消息", text(list.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("物流更新", text(rows(messages).get(0), R.id.tv_title));
        SmartRefreshLayout srl = list.findViewById(R.id.srl);
        // Loading more fetches the second page, which holds the remaining two, for seven in all;
        // the layout then reports load-more finished.
        srl.autoLoadmore();
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 7));
        assertTrue(srl.isLoadmoreFinished());   // the last page has no next page
        assertFalse(srl.isLoading());

        // a message with a link opens it in the web shell; one without does nothing
        View shipped = row(messages, "您的订单已发货");
        // A message with a link starts the web shell with the link under the "url" extra.
        shipped.performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/user/order/detail?id=70003", web.getStringExtra("url"));
        row(messages, "退款已到账").performClick();
        // Null means this click started no activity at all.
        assertTrue(shadowOf(list).getNextStartedActivity() == null);

        // pull to refresh after the last page: the first page again, in place of the rows shown
        int before = TestServer.server().requests.size();
        // autoRefresh returns true only when a refresh actually starts.
        assertTrue(srl.autoRefresh());
        // Waits for both a new request and the end of the refresh, so the adapter is not read
        // before the reloaded page has replaced the rows.
        assertTrue(waitFor(() -> TestServer.server().requests.size() > before && !srl.isRefreshing()));
        // Five rows after the refresh show that the first page replaced the seven shown before,
        // instead of being appended to them; load-more is also enabled again.
        assertEquals(5, messages.getAdapter().getItemCount());
        assertFalse(srl.isLoadmoreFinished());
        assertTrue(srl.autoLoadmore());
        // Loading again reaches exactly seven, so pages do not pile up after a refresh.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 7));

        // each category's list carries its own title
        row(categories(centre), "系统消息").performClick();
        // peekNextStartedActivity waits without taking the intent off the queue, so the next line
        // can still consume it to build the screen.
        assertTrue(waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null));
        MessageListActivity system = Robolectric.buildActivity(MessageListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("系统消息", text(system.getWindow().getDecorView(), R.id.tvTitle));
    }

    @Test
    public void subscriptionSwitchesShowAndChangeTheServersState() throws Exception {
        MallState.Account a = logIn("13900001303");
        // Subscriptions are kept per category id as "1" or "0". Turning id "2" off before the
        // screen opens checks that the switches reflect the server's state rather than a default.
        a.subscribes.put("2", "0");
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        SwitchView notify = row(list, "通知消息").findViewById(R.id.sb_subscribe);
        SwitchView activity = row(list, "活动推荐").findViewById(R.id.sb_subscribe);
        assertTrue(notify.isOpened());
        assertFalse(activity.isOpened());

        // Each switch click sends the change at once; the waits read the server's map, where id
        // "2" is the activity switch and "1" the notification switch.
        activity.performClick();
        assertTrue(waitFor(() -> "1".equals(a.subscribes.get("2"))));
        notify.performClick();
        assertTrue(waitFor(() -> "0".equals(a.subscribes.get("1"))));
        // shown again from the server
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // A fresh screen loads from the server again, so the flipped switches prove that the
        // changes were stored and not only drawn.
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list2.getAdapter().getItemCount() == 4));
        assertFalse(((SwitchView) row(list2, "通知消息").findViewById(R.id.sb_subscribe)).isOpened());
        assertTrue(((SwitchView) row(list2, "活动推荐").findViewById(R.id.sb_subscribe)).isOpened());
    }

    @Test
    public void theNotificationHintShowsWhileNotificationsAreOffAndOpensTheSettings() throws Exception {
        logIn("13900001304");
        // Notifications are disabled on the manager's shadow before the screen is built, so the
        // screen's first check already sees them off.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        // The controller is kept so the test can later drive the screen through leaving and
        // returning.
        org.robolectric.android.controller.ActivityController<MessageSettingActivity> c =
                Robolectric.buildActivity(MessageSettingActivity.class).setup();
        MessageSettingActivity screen = c.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_bubble).getVisibility());
        screen.findViewById(R.id.lyt_notification_permission).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The settings intent carries the app's own package name under EXTRA_APP_PACKAGE, so the
        // system opens this app's page.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // back from the settings with notifications on: the hint goes
        shadowOf(nm).setNotificationsEnabled(true);
        // Replays the callbacks of returning from the settings screen; with notifications enabled
        // in the meantime, the screen's check on return hides the hint.
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.v_bubble).getVisibility());
    }

    @Test
    public void theServerAcceptsOnlyTheSignatureTheAppComputes() throws Exception {
        // Every request goes through an HTTP proxy at the local test server's port. OkHttp then
        // sends the full URL to the proxy, so the host in the URL never has to resolve.
        OkHttpClient plain = new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", TestServer.port()))).build();
        String url = "http://api.shop.example:8888/api/v1/notifications/13900001305";
        try (Response r = plain.newCall(new Request.Builder().url(url).build()).execute()) {
            // A request without any signing headers is refused with 403.
            assertEquals(403, r.code());
        }
        // A timestamp and sign pair that the app did not compute is also refused with 403, so the
        // server checks the values and not merely that the headers are present.
        try (Response r = plain.newCall(new Request.Builder().url(url).header("timestamp", "1600000000000")
                .header("sign", "0123456789abcdef0123456789abcdef").build()).execute()) {
            assertEquals(403, r.code());
        }
        // the app's interceptor signs secret + timestamp; the server takes it
        OkHttpClient app = plain.newBuilder().addInterceptor(new MessageHeaderInterceptor()).build();
        // The derived client keeps the proxy and adds the app's interceptor, which supplies the
        // headers; only this call is accepted.
        try (Response r = app.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            // The body must also report success, not just a 200 status.
            assertTrue(r.body().string().contains("\"return_code\":\"SUCCESS\""));
        }
    }
}
