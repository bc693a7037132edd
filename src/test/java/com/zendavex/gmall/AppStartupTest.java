package com.zendavex.gmall;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.utils.LocationUtils;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.inittasks.GmallCoreInitTask;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.login.fragment.LoginWithCodeFragment;
import com.zendavex.gmall.module.login.fragment.LoginWithPwdFragment;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavex.gmall.testsupport.TestServer.settle;

/** JYGApplication's start-up, and the first screen a new user meets: the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
        // The first test expects LocationUtils to hold exactly these two numbers.
        System.setProperty("gmall.location.lat", "31.23");
        System.setProperty("gmall.location.lng", "121.47");
    }

    @Test
    public void startUpRunsTheCoreTasksAsksForLocationAndChecksIfTheUserIsNew() throws Exception {
        JYGApplication app = (JYGApplication) RuntimeEnvironment.getApplication();
        // the main-process check passed and the core task handed its services to Gmall
        assertSame(app, JYGApplication.mInstance);
        assertSame(app, Gmall.getInstance().getContext());
        assertTrue(Gmall.getInstance().getLoginService().getClass().getName()
                .startsWith(GmallCoreInitTask.class.getName()));
        // the location answer is copied into LocationUtils
        assertTrue(settle(() -> LocationUtils.latitude == 31.23));
        // A delta of 0 asks for the very value 121.47 set above.
        assertEquals(121.47, LocationUtils.longtitude, 0);
        // check_is_new went out through JYGClient's interceptors and its answer is stored
        assertTrue(settle(() -> SPUtil.getBooleanContextPreference(app, "is_new _user")));
        MallServer.Req req = null;
        // The loop keeps the last matching request; if none was recorded, req stays null and the
        // next line fails with a NullPointerException.
        for (MallServer.Req r : TestServer.server().requests) {
            if (r.path.endsWith("/user/check_is_new")) {
                req = r;
            }
        }
        assertEquals("android", req.p("os"));
        assertEquals(BuildConfig.VERSION_NAME, req.p("appversion"));
    }

    @Test
    public void logInScreenOpensWithTheCodeFragmentAndSwitchesToPassword() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Fragment transactions committed during creation run only when the main looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(shown instanceof LoginWithCodeFragment);
        activity.findViewById(R.id.tvLoginWithPwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContent)
                instanceof LoginWithPwdFragment);
    }
}
