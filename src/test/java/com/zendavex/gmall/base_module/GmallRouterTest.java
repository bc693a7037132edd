package com.zendavex.gmall.base_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.router.RouterPathDef;
import com.zendavex.gmall.base_module.utils.WebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WebViewUtils and GmallRouter reach their screens through the router: the path of the call is
 * matched to the declared activity whose @Route carries it, which starts with the call's extras.
 * Two activities of this test stand for the web shell and the goods page; they are declared to
 * the package manager as the manifest declares the app's activities.
 */
@RunWith(RobolectricTestRunner.class)
public class GmallRouterTest {

    @Route(path = RouterPathDef.PATH_WEBVIEW)
    public static class WebShell extends Activity {
    }

    @Route(path = RouterPathDef.PATH_GOODS_DETAIL)
    public static class GoodsPage extends Activity {
    }

    private static void declare(Application app, Class<?> activity) {
        ActivityInfo info = new ActivityInfo();
        info.name = activity.getName();
        info.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    /** The @Route path of the activity the intent starts (these, or the app's own once declared). */
    private static String routeOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).getAnnotation(Route.class).path();
    }

    @Test
    public void pathsReachTheRoutedActivitiesWithTheirExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        declare(app, WebShell.class);
        declare(app, GoodsPage.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        WebViewUtils.goToIntent(from, "http://go.shop.example/goods/hot-search-v3?company_no=0101");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(RouterPathDef.PATH_WEBVIEW, routeOf(web));
        assertEquals("http://go.shop.example/goods/hot-search-v3?company_no=0101", web.getStringExtra("url"));

        // without a context the router starts the screen from the application, in a new task
        GmallRouter.goToGoodsDetailActivity("50001", "500012");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterPathDef.PATH_GOODS_DETAIL, routeOf(goods));
        assertEquals("50001", goods.getStringExtra("goodsId"));
        assertEquals("500012", goods.getStringExtra("goodsSpecId"));
        assertTrue((goods.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
