/*
 * Drives the main screen's background jobs against a shared test server: push notification
 * handling, binding the push registration id, loading global configs, the app update flow and deep
 * links. Each test opens MainActivity through open, which records the controller so closeScreens
 * can tear it down afterwards. Results are read from several places: the server's recorded request
 * list, SharedPreferences through SPUtil, and Robolectric shadows of notifications, dialogs,
 * toasts and started activities or services. The update tests change the catalogue's app_version
 * object in place and restore it in finally blocks, because every test reads the same catalogue.
 */
package com.zendavex.gmall.push;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.jpush.GeJPushMessageReceiver;
import com.zendavex.gmall.module.jpush.GeJPushService;
import com.zendavex.gmall.module.notification.bean.GlobalConfig;
import com.zendavex.gmall.module.service.AppUpdateService;
import com.zendavex.gmall.module.service.DownLoadService;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import mallserver.MallServer;
import mallserver.MallState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs around the main screen that are no screen of their own: push notifications, binding
 * the push registration id, the global configs, the app update and the deep links.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Runs once for the whole class, so every test shares one server and its request list.
     * Requests recorded by earlier tests stay in that list, which is why
     * versionComparisonAndASameVersionShowsNoDialog only counts requests from a starting index.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The main screens a test opened; destroyed after it, so they leave EventBus. */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    /**
     * A null intent builds the screen without one; deep-link tests pass a VIEW intent instead.
     */
    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> c = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        // The controller is recorded before setup runs, so closeScreens reaches every screen that
        // was built.
        screens.add(c);
        // setup drives the activity through creation to the resumed state, which starts its
        // config, version and binding requests.
        return c.setup().get();
    }

    @After
    public void closeScreens() {
        // Covers every screen a test opened, including the second one in
        // laterOrADeniedStoragePermissionStartsNoDownload. Each is taken through pause, stop and
        // destroy in lifecycle order.
        for (ActivityController<MainActivity> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns whether the condition came true in time; callers assert the result, so a timeout
     * fails the test instead of hanging it.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        return TestServer.waitFor(condition, 100);
    }

    /** Lets the main looper and the network run for about ms milliseconds. */
    private static void settle(int ms) {
        // Runs ms / 50 rounds, and each round advances the main looper's clock by 50 ms and sleeps
        // 50 ms of real time. This lets both delayed main-thread tasks and background network
        // threads make progress. For example, settle(500) runs 10 rounds; settle(120) runs 2 (100
        // ms), and anything under 50 runs none.
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops early instead of swallowing the
                // interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The reg_device requests the server got for this registration id. */
    private static int bindRequests(String registrationId) {
        int n = 0;
        // The list is locked while it is iterated, because server threads may add requests at the
        // same time.
        synchronized (TestServer.server().requests) {
            for (MallServer.Req r : TestServer.server().requests) {
                // Counts only reg_device calls to user_index that carry this exact registration
                // id. Other actions on the same path, and binds for other ids, are ignored.
                if (r.path.endsWith("/user/user_index") && "reg_device".equals(r.p("do"))
                        && registrationId.equals(r.p("registration_id"))) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * True as soon as any recorded path ends with the suffix. The tab-bar test uses this to see
     * that icon images were fetched from the URLs in the config.
     */
    private static boolean served(String pathEnd) {
        synchronized (TestServer.server().requests) {
            for (MallServer.Req r : TestServer.server().requests) {
                if (r.path.endsWith(pathEnd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the personal tests' log-in, this sets only HasLogin and not my_phone_num. A
     * my_phone_num found later therefore comes from the app's own binding flow.
     */
    private static MallState.Account logIn(String mobile) throws Exception {
        MallState.Account a = TestServer.logIn(mobile, "小红");
        SPUtil.setBooleanContentPreference(app(), "HasLogin", true);
        return a;
    }

    /** The update dialog on screen, or null. */
    private static MaterialDialog updateDialog() {
        // Matches by the update dialog's title string and requires isShowing. Other
        // MaterialDialogs, and dismissed dialogs still in the shown list, are skipped.
        String title = app().getString(R.string.update_dialog_title_txt);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && title.equals(((MaterialDialog) d).getTitleView().getText().toString())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /** The next web-shell screen started, skipping other starts (the location permission request). */
    private static Intent nextWebShell() {
        Intent next;
        // Drains the started-activity queue in order. Starts that are not the web shell are
        // consumed and lost, and null comes back once the queue is empty.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && TestActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the live object inside the served catalogue, so addProperty on it changes what the
     * server sends next. That is why each update test saves the old values and puts them back.
     */
    private static JsonObject appVersion() {
        return TestServer.server().catalogue().root.getAsJsonObject("main_screen").getAsJsonObject("app_version");
    }

    /**
     * A null extras argument is stored as a null string extra, which is how the no-extras case at
     * the end of the notification test is built.
     */
    private static Intent jpush(String action, int id, String title, String extras) {
        // as the SDK hands a notification over: a broadcast to the app's package and category
        return new Intent(action).setPackage(app().getPackageName()).addCategory(app().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_ID, id)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, title)
                .putExtra(JPushMessageReceiver.EXTRA_CONTENT, title + "，点击查看")
                .putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras);
    }

    @Test
    public void notificationArrivesAndItsOpenUrlOpensTheWebShell() {
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(
                new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName()), 0);
        // Exactly one receiver in the package must answer the opened action, and it must be the
        // app's own receiver.
        assertEquals(1, receivers.size());
        assertEquals(GeJPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        List<ResolveInfo> services = app().getPackageManager().queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(app().getPackageName()), 0);
        assertEquals(GeJPushService.class.getName(), services.get(0).serviceInfo.name);

        app().sendBroadcast(jpush(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED, 7, "双十二狂欢开启",
                "{\"openurl\":\"http://go.shop.example/activity/double12\"}"));
        // Broadcasts are delivered on the main looper, so it is idled before the notification is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the same id the broadcast carried (7), with the
        // broadcast title as its content title.
        assertEquals("双十二狂欢开启", shadowOf(shadowOf(nm).getNotification(7)).getContentTitle().toString());
        // Receiving a notification starts nothing; only opening it does.
        assertNull(shadowOf(app()).getNextStartedActivity());

        app().sendBroadcast(jpush(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, 7, "双十二狂欢开启",
                "{\"openurl\":\"http://go.shop.example/activity/double12\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://go.shop.example/activity/double12", opened.getStringExtra("url"));
        // NEW_TASK is needed because the start comes from a receiver context, not an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // extras without openurl, or no extras at all: opening does nothing
        app().sendBroadcast(jpush(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, 8, "订单已发货",
                "{\"msg_type\":\"order\",\"order_id\":\"70003\"}"));
        // With no extras at all there is no openurl to read, so this open must also start nothing.
        app().sendBroadcast(jpush(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, 9, "系统消息", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void mainScreenBindsTheRegistrationIdOfALoggedInUser() throws Exception {
        MallState.Account a = logIn("13900000151");
        // The registration id comes from the push SDK as set up in the test environment; the test
        // only needs it to be non-empty.
        String id = JPushInterface.getRegistrationID(app());
        assertFalse(id.isEmpty());
        open(null);
        // Binding is asynchronous, so the test waits for the has_bind_token flag the app sets
        // after a successful answer.
        assertTrue(waitFor(() -> SPUtil.getBooleanContextPreference(app(), "has_bind_token")));
        // The server records the registration id against the logged-in account, so equality shows
        // the bind reached the right user.
        assertEquals(id, a.registrationId);
        assertEquals("13900000151", SPUtil.getStringContentPreferences(app(), "my_phone_num"));
        // Exactly one bind request for this id: the one made when the screen opened.
        assertEquals(1, bindRequests(id));
    }

    @Test
    public void bindingRulesLoggedOutAlreadyBoundAndAFailedBind() throws Exception {
        String id = JPushInterface.getRegistrationID(app());
        // The same service instance is used for every bindDeviceToken call below, so the
        // has_bind_token flag it checks carries over between calls.
        DownLoadService service = DownLoadService.getInstance();
        // logged out: nothing is sent
        service.bindDeviceToken();
        // Server threads use the same state, so it is locked while the sessions are cleared.
        synchronized (TestServer.state()) {
            TestServer.state().sessions.clear();   // the server forgets every session
        }
        // the app thinks it is logged in but the server has no session: no mobile comes back, the
        // flag stays unset and the next call tries again
        SPUtil.setBooleanContentPreference(app(), "HasLogin", true);
        service.bindDeviceToken();
        // Waits for the request to be recorded, then settle lets the answer come back before the
        // flag is checked.
        assertTrue(waitFor(() -> bindRequests(id) == 1));
        settle(500);   // the answer arrives
        assertFalse(SPUtil.getBooleanContextPreference(app(), "has_bind_token"));
        // logged in: bound once; later calls send nothing
        MallState.Account a = logIn("13900000152");
        service.bindDeviceToken();
        // After a real log-in the server finds the session, returns the account and the flag is
        // set.
        assertTrue(waitFor(() -> SPUtil.getBooleanContextPreference(app(), "has_bind_token")));
        assertEquals(id, a.registrationId);
        // Once the flag is set this call sends nothing; settle gives any stray request time to
        // reach the server before counting.
        service.bindDeviceToken();
        settle(500);
        // two sent in all: the logged-out call sent none, the bound one neither
        assertEquals(2, bindRequests(id));
    }

    @Test
    public void mainScreenStoresTheMessageConfigAndTheHomeConfigFeedsPrefsAndTabBar() {
        MainActivity screen = open(null);
        // readObject returns the stored GlobalConfig once the config answer has been saved.
        assertTrue(waitFor(() -> SPUtil.readObject(app(), "msg_config") != null));
        GlobalConfig config = (GlobalConfig) SPUtil.readObject(app(), "msg_config");
        JsonObject expected = TestServer.server().catalogue().root.getAsJsonObject("main_screen")
                .getAsJsonObject("device_config");
        assertEquals(expected.get("ysxy_url").getAsString(), config.getYsxy_url());
        assertEquals(expected.get("hdtj_ts").getAsString(), config.getHdtj_ts());

        String imageHost = TestServer.server().catalogue().root.get("image_host").getAsString();
        assertTrue(waitFor(() -> (imageHost + "/").equals(SPUtil.getStringContentPreferences(app(), "IMAGE_URL"))));
        assertEquals("http://go.shop.example/goods/detail?goods_id=",
                SPUtil.getStringContentPreferences(app(), "GoodsDetailUrl"));
        assertEquals("http://go.shop.example/user/setting", SPUtil.getStringContentPreferences(app(), "SettingUrl"));
        // the tab bar is rebuilt from tabbar2: the checked tab takes its colour, and the icons are
        // loaded from the config's URLs
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabLayout);
        // The tab bar is rebuilt after the config arrives, so the test waits until the first,
        // checked tab shows the config's colour.
        assertTrue(waitFor(() -> ((TextView) tabs.getChildAt(0).findViewById(R.id.tabText)).getCurrentTextColor()
                == Color.parseColor("#E4393C")));
        assertEquals(4, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(3).findViewById(R.id.tabText)).getText().toString());
        assertTrue(waitFor(() -> served("/uploads/tab/index_on.png") && served("/uploads/tab/user.png")));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndUpdateDownloadsAndInstalls() throws Exception {
        String version = appVersion().get("version").getAsString();
        String url = appVersion().get("download_url").getAsString();
        // 5.1.0 is newer than the app's 5.0.9, so opening the screen must show the update dialog.
        appVersion().addProperty("version", "5.1.0");
        appVersion().addProperty("download_url", "http://mall.example/download/gmall-5.1.0.apk");
        try {
            MainActivity activity = open(null);
            assertTrue(waitFor(() -> updateDialog() != null));
            MaterialDialog dialog = updateDialog();
            assertEquals("修复已知问题\n优化首页加载速度\n", dialog.getContentView().getText().toString());
            // Clears starts queued so far, such as the location permission request. The only start
            // read later is then the installer.
            shadowOf(app()).clearNextStartedActivities();

            // "update": the storage permission is asked through Permissions4M first
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // No download service has started yet, because the storage permission has not been
            // granted.
            assertNull(shadowOf(app()).getNextStartedService());
            assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                    .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The test grants the permission and then delivers the result itself, using the
            // request code of the recorded request.
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});

            Intent start = shadowOf(app()).getNextStartedService();
            assertEquals(AppUpdateService.class.getName(), start.getComponent().getClassName());
            assertEquals("com.service.action.update", start.getAction());
            assertEquals("http://mall.example/download/gmall-5.1.0.apk", start.getStringExtra("com.service.extra.url"));
            String dir = start.getStringExtra("com.service.extra.file.name");
            assertTrue(dir.endsWith(File.separator + "M_DEFAULT_DIR"));
            // MainActivity's folder is a static constant made from the external storage of the
            // first test that loaded the class; Robolectric gives each test a new one, so the
            // service is pointed at the same folder under this test's external storage
            dir = new File(android.os.Environment.getExternalStorageDirectory(), "M_DEFAULT_DIR").getPath();
            start.putExtra("com.service.extra.file.name", dir);

            // Runs the service directly from the captured intent: create, then one start with
            // flags 0 and start id 1.
            Robolectric.buildService(AppUpdateService.class, start).create().startCommand(0, 1);
            // A one-element array lets the lambda hand back the intent it pulled from the queue.
            Intent[] install = new Intent[1];
            assertTrue(waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // the installer gets the file through the app's FileProvider
            assertEquals("content", install[0].getData().getScheme());
            assertEquals(AppUpdateService.FILE_PROVIDER, install[0].getData().getAuthority());
            File apk = new File(dir, "gmall-5.1.0.apk");
            // The downloaded file is a zip whose version.txt holds the version the server was told
            // to serve.
            try (ZipFile zip = new ZipFile(apk)) {
                assertEquals("5.1.0", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8"));
            }
            String external = android.os.Environment.getExternalStorageDirectory().getCanonicalPath();
            // The content URI path is "/update" followed by the apk's path below external storage.
            // For example, external storage /s and apk /s/M_DEFAULT_DIR/gmall-5.1.0.apk give
            // /update/M_DEFAULT_DIR/gmall-5.1.0.apk. Canonical paths make sure the prefix being
            // cut matches.
            assertEquals("/update" + apk.getCanonicalPath().substring(external.length()),
                    install[0].getData().getPath());

            // a file the server does not have: nothing is kept and no installer opens
            Intent missing = new Intent(start).putExtra("com.service.extra.url",
                    "http://mall.example/download/gmall-4.0.0.apk");
            // A new start id (2) runs the same service with a URL the server cannot serve.
            Robolectric.buildService(AppUpdateService.class, missing).create().startCommand(0, 2);
            settle(500);
            assertNull(shadowOf(app()).getNextStartedActivity());
            // The failed download leaves no file behind under the expected name.
            assertFalse(new File(dir, "gmall-4.0.0.apk").exists());
        } finally {
            // Puts back the catalogue values even when an assertion fails, so later tests see the
            // original version.
            appVersion().addProperty("version", version);
            appVersion().addProperty("download_url", url);
        }
    }

    @Test
    public void laterOrADeniedStoragePermissionStartsNoDownload() {
        String version = appVersion().get("version").getAsString();
        // 5.0.10 counts as newer than 5.0.9, because the 10 is compared with the 9 as a number,
        // not as text.
        appVersion().addProperty("version", "5.0.10");
        try {
            MainActivity activity = open(null);
            assertTrue(waitFor(() -> updateDialog() != null));
            shadowOf(app()).clearNextStartedActivities();
            // The negative button is "later": the dialog closes and no permission is requested.
            updateDialog().getActionButton(DialogAction.NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(updateDialog());
            // only the location asked at start-up, no storage
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            assertNull(shadowOf(app()).getNextStartedService());

            // A second screen is opened for the denied-permission case; both screens are closed
            // after the test.
            activity = open(null);
            assertTrue(waitFor(() -> updateDialog() != null));
            updateDialog().getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // A denied storage permission shows this toast and starts no service.
            assertEquals("更新app需要存储权限，请到设置中授权", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app()).getNextStartedService());
        } finally {
            appVersion().addProperty("version", version);
        }
    }

    @Test
    public void versionComparisonAndASameVersionShowsNoDialog() {
        // the app is 5.0.9
        assertTrue(ConstantUtil.isLatestAppVersion(app(), "5.0.9"));
        assertTrue(ConstantUtil.isLatestAppVersion(app(), "4.9.10"));
        assertTrue(ConstantUtil.isLatestAppVersion(app(), "5.0.8.9"));
        assertFalse(ConstantUtil.isLatestAppVersion(app(), "5.0.10"));
        assertFalse(ConstantUtil.isLatestAppVersion(app(), "5.1"));
        assertFalse(ConstantUtil.isLatestAppVersion(app(), "6.0.0"));
        assertTrue(ConstantUtil.isLatestAppVersion(app(), "5.0"));

        // Remembers how many requests were recorded before this screen opened, so only the version
        // request from this screen is looked for.
        int before = TestServer.server().requests.size();
        open(null);
        assertTrue(waitFor(() -> {
            synchronized (TestServer.server().requests) {
                for (MallServer.Req r : TestServer.server().requests.subList(before, TestServer.server().requests.size())) {
                    if (r.path.endsWith("/android/config") && "version".equals(r.p("do"))) {
                        return true;
                    }
                }
            }
            return false;
        }));
        // Gives the version answer time to arrive and be handled before checking that no dialog
        // appeared.
        settle(1000);
        assertNull(updateDialog());
    }

    @Test
    public void deepLinksOpenTheGoodsPageOrTheGivenPath() {
        Intent goods = new Intent(Intent.ACTION_VIEW, Uri.parse("gmall://goods_id?goods_id=50001&from=share"));
        // The manifest routes gmall VIEW intents to MainActivity.
        ResolveInfo handler = app().getPackageManager().resolveActivity(goods, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        open(goods);
        Intent web = nextWebShell();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        // For the goods_id host, the whole query string is appended to the goods detail URL, so
        // the from=share parameter is kept too.
        assertEquals("http://go.shop.example/goods/detail?goods_id=50001&from=share", web.getStringExtra("url"));

        // For the url host, the query string (activity/double12) is appended to the site's base
        // address.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("gmall://url?activity/double12")));
        web = nextWebShell();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/activity/double12", web.getStringExtra("url"));

        // any other host opens nothing
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("gmall://goods?goods_id=50001")));
        // A gmall link with any other host starts no web shell.
        assertNull(nextWebShell());
    }
}
