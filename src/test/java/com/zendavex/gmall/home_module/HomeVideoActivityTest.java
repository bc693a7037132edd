/*
 * Tests HomeVideoActivity opened with the HomePullDownData from the server's global config,
 * fetched through the app's own HomePageApi service, so the intent holds what HomeFragment would
 * send. It checks playback through log lines under a player tag, the goods carousel and its buy
 * button, likes counted once on the server, login-gated sharing, and the placeholder shown for a
 * video not yet live. Because the request log is shared across tests, like requests are counted
 * against ZAN before and after each action.
 */
package com.zendavex.gmall.home_module;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.home_module.activity.HomeVideoActivity;
import com.zendavex.gmall.home_module.api.HomePageApi;
import com.zendavex.gmall.home_module.model.HomePullDownData;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.zendavex.gmall.home_module.HomeTests.nextStarted;
import static com.zendavex.gmall.home_module.HomeTests.requests;
import static com.zendavex.gmall.home_module.HomeTests.settle;
import static com.zendavex.gmall.home_module.HomeTests.targets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home page's second floor (job 2): the live video, its goods, likes and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoActivityTest {

    /**
     * Path of the like request; requests(ZAN) counts how many reached the server.
     */
    private static final String ZAN = "/ajax_x/activity/index_data";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The second floor as the global config gives it to HomeFragment. */
    private static HomePullDownData secondFloor() throws Exception {
        // A synchronous execute() on the test thread; a missing body would throw a
        // NullPointerException here.
        return new LifeCycleApi<>(HomePageApi.class).getService().getGlobalConfig().execute().body().getPull_down();
    }

    private static HomeVideoActivity open(HomePullDownData data) {
        // "pullDownData" is the extra key under which HomeFragment hands the data over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeVideoActivity.class).putExtra("pullDownData", data);
        return Robolectric.buildActivity(HomeVideoActivity.class, intent).setup().get();
    }

    /**
     * True when any message logged under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theVideoPlaysWithItsGoodsAndALikeCountsOnceOnTheServer() throws Exception {
        HomePullDownData data = secondFloor();
        HomeVideoActivity a = open(data);
        String url = data.getVideo_info().getVideo_url();
        // The player logs "playing" followed by the URL once it starts, so this proves the live
        // video is playing.
        assertTrue(settle(() -> logged("AliPlayer", "playing " + url)));
        assertEquals(View.GONE, a.findViewById(R.id.ivPlaceholder).getVisibility());

        RollPagerView goods = a.findViewById(R.id.vpGoods);
        assertEquals(3, goods.getAdapter().getRealCount());
        // Builds the carousel's second page directly, without scrolling to it.
        View page = goods.getAdapter().getView(new FrameLayout(a), 1);
        assertEquals("青禾丝绒口红", ((TextView) page.findViewById(R.id.tvGoodsName)).getText().toString());
        page.findViewById(R.id.btBuy).performClick();
        Intent detail = nextStarted(a);
        assertTrue(targets(detail, GoodsDetailActivity.class));
        // The buy button opens the goods detail with that goods' id as the "goodsId" extra.
        assertEquals("50004", detail.getStringExtra("goodsId"));

        TextView zan = a.findViewById(R.id.tvZan);
        // text3 holds the like count as a decimal string; parseInt throws on anything else.
        int likes = Integer.parseInt(data.getVideo_info().getText3());
        assertEquals(String.valueOf(likes), zan.getText().toString());
        int sent = requests(ZAN).size();
        zan.performClick();
        assertTrue(settle(() -> zan.getText().toString().equals(String.valueOf(likes + 1))));
        assertEquals(sent + 1, requests(ZAN).size());
        // The like request names the video by its id in category_id.
        assertEquals(data.getVideo_info().getId(), requests(ZAN).get(sent).p("category_id"));
        // a second tap only animates: the like was counted once
        zan.performClick();
        HomeTests.idle(500);
        assertEquals(sent + 1, requests(ZAN).size());
        // A fresh config fetch proves the server stored the new count, not only the label.
        assertEquals(String.valueOf(likes + 1), secondFloor().getVideo_info().getText3());
    }

    @Test
    public void sharingNeedsALogInThenSharesTheVideosPageToMoments() throws Exception {
        HomePullDownData data = secondFloor();
        HomeVideoActivity a = open(data);
        a.findViewById(R.id.tvShare).performClick();
        assertTrue(targets(nextStarted(a), LoginActivity.class));

        HomeTests.logIn(a, "13900002222");
        a.findViewById(R.id.tvShare).performClick();
        // Waits for the success toast, which comes only after the share completes.
        assertTrue(settle(() -> RuntimeEnvironment.getApplication().getString(R.string.toast_share_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(logged("ShareSDK", "WechatMoments share"));
        assertTrue(logged("ShareSDK", data.getVideo_info().getShare_url()));
    }

    @Test
    public void aVideoNotLiveYetShowsItsPlaceholderAndNoPlayer() throws Exception {
        Gson gson = new Gson();
        // Edits the serialized JSON text to change live_status from living to wait; if the exact
        // text were absent the data would stay unchanged and the placeholder check would fail.
        String json = gson.toJson(secondFloor()).replace("\"live_status\":\"living\"", "\"live_status\":\"wait\"");
        HomeVideoActivity a = open(gson.fromJson(json, HomePullDownData.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivPlaceholder).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_toast_live_later), ShadowToast.getTextOfLatestToast());
        HomeTests.idle(500);
        // After 500 ms of looper time, no player has started.
        assertFalse(logged("AliPlayer", "playing"));
    }

    @Test
    public void twoQuickTapsOnLikeSendOneLike() throws Exception {
        HomeVideoActivity a = open(secondFloor());
        int sent = requests(ZAN).size();
        a.findViewById(R.id.tvZan).performClick();
        // Two clicks with no looper run between them still send only one like request.
        a.findViewById(R.id.tvZan).performClick();
        HomeTests.idle(500);
        assertEquals(sent + 1, requests(ZAN).size());
    }
}
