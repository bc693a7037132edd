/*
 * Exercises the live-streaming screens with Robolectric against the shared test server, which logs
 * each request and keeps live state (pushed streams, likes, danmu SEI messages, follows) that the
 * tests read back. Screens are created with buildActivity(...).setup(), and user actions are
 * performClick calls. Network answers arrive asynchronously, so waitFor keeps running main-thread
 * work until a condition holds. The session lives in the app client's cookie, so tests that need a
 * user first log in with their own mobile number. State is never reset here, so server counters
 * are compared against a value read before the action.
 */
package com.zendavex.gmall.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.network.bean.BaseResult;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.module.api.LiveApi;
import com.zendavex.gmall.module.live.activity.LiveListActivity;
import com.zendavex.gmall.module.live.activity.LiveMainActivity;
import com.zendavex.gmall.module.live.activity.LivePullActivity;
import com.zendavex.gmall.module.live.activity.LivePushActivity;
import com.zendavex.gmall.module.live.model.LiveBean;
import com.zendavex.gmall.home_module.widget.DivergeView;
import com.zendavex.gmall.testsupport.TestServer;

import mallserver.MallState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

/**
 * The live screens (module/live) against the server stand-in: the entry screen leads to push,
 * pull and the list; the push screen shows its push URL; the list shows the online streams and
 * opens one in the pull screen; the pull screen sends danmu and likes; LiveApi.follow follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    /**
     * Started once for the class; tests keep apart by using distinct mobile numbers, not by
     * resetting the server.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for up to 5000 ms, running queued main-thread work each round.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The final check asserts, so a timeout fails the test; the message carries the latest
        // toast text, which shows what the screen reported.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** Logs in through the app's client; its cookie interceptor keeps the session. */
    private static MallState.Account logIn(String mobile) throws Exception {
        // The display name is 看播人 plus the number from index 9 on, e.g. 13900000161 gives 看播人61.
        MallState.Account a = TestServer.logIn(mobile, "看播人" + mobile.substring(9));
        return a;
    }

    /** Count of requests the server got for a live do= action. */
    private static long requests(String action) {
        // The request log is streamed while holding the list's own lock. Only requests to the live
        // endpoint whose do parameter equals the action are counted.
        synchronized (TestServer.server().requests) {
            return TestServer.server().requests.stream()
                    .filter(q -> q.path.endsWith("/interface/live/live") && action.equals(q.p("do"))).count();
        }
    }

    private static void layout(View v) {
        // A fixed 1080 by 1920 frame makes the RecyclerView create its row views so they can be
        // read by index.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void mainScreenLeadsToPushPullAndList() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        int[] buttons = {R.id.push, R.id.pull, R.id.list};
        Class<?>[] screens = {LivePushActivity.class, LivePullActivity.class, LiveListActivity.class};
        // getNextStartedActivity hands out each started intent once, so checking after every click
        // pairs push, pull and list with their buttons in order.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void pushScreenShowsThePushUrlFromTheServer() throws Exception {
        MallState.Account a = logIn("13900000161");
        LivePushActivity push = Robolectric.buildActivity(LivePushActivity.class).setup().get();
        EditText url = push.findViewById(R.id.etPushUrl);
        // The push URL is filled in when the server answers, so the test waits for a non-empty
        // field.
        waitFor(() -> url.getText().length() > 0);
        // The stream name is zb followed by the account's userid; the query string after the
        // question mark is not checked.
        assertTrue(url.getText().toString().startsWith("rtmp://push.live.example/jyg/zb" + a.userid + "?"));
        assertTrue(TestServer.state().livePushed.containsKey("zb" + a.userid));
    }

    @Test
    public void listShowsTheOnlineStreamsAndOpensOneInThePullScreen() throws Exception {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcvLiveList);
        // Waits for at least two items, then lays the list out so rows 0 and 1 exist as children.
        waitFor(() -> rcv.getAdapter().getItemCount() >= 2);
        layout(rcv);
        // the catalogue's two online streams first (the ended one is left out)
        assertEquals("新街口店美妆直播间", ((TextView) rcv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("河西店母婴好物", ((TextView) rcv.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The loop runs over adapter items, but rows past the laid-out children come back null and
        // are skipped by the null checks.
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            View row = rcv.getChildAt(i);
            assertFalse(row == null ? "" : ((TextView) row.findViewById(R.id.tvTitle)).getText().toString(),
                    row != null && ((TextView) row.findViewById(R.id.tvTitle)).getText().toString().contains("已结束"));
        }

        // Tapping a row starts the pull screen with that row's LiveBean serialized under the
        // livebean extra.
        rcv.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePullActivity.class.getName(), next.getComponent().getClassName());
        LiveBean bean = (LiveBean) next.getSerializableExtra("livebean");
        assertEquals("Hk2pQwR7sT", bean.getStream_name());
        assertEquals("http://pull.live.example/jyg/Hk2pQwR7sT.m3u8", bean.getPull_url());
        // the pull screen opens on that stream: a like goes to it
        logIn("13900000162");
        // Building the pull screen from the captured intent makes it watch Hk2pQwR7sT rather than
        // the default stream.
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class, next).setup().get();
        pull.findViewById(R.id.ivZan).performClick();
        waitFor(() -> TestServer.state().liveZan.containsKey("Hk2pQwR7sT"));
    }

    @Test
    public void sendingADanmuPostsItAndClearsTheInput() throws Exception {
        MallState.Account a = logIn("13900000163");
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class).setup().get();
        EditText input = pull.findViewById(R.id.etDanmu);
        input.setText("主播好！");
        pull.findViewById(R.id.btnSend).performClick();
        // The input is cleared at once on tapping, before any server answer.
        assertEquals("", input.getText().toString());
        // without the extra the pull screen watches the default stream
        waitFor(() -> TestServer.state().liveSei.containsKey("Gne1YXaYkC"));
        String sei = TestServer.state().liveSei.get("Gne1YXaYkC").get(0);
        // The stored SEI payload is JSON text; type, text and sender userid are checked by
        // substring.
        assertTrue(sei, sei.contains("\"type\":\"danmu\"") && sei.contains("\"text\":\"主播好！\"")
                && sei.contains("\"userid\":\"" + a.userid + "\""));
    }

    @Test
    public void emptyDanmuIsPostedRefusedAndNotShownAndLoggedOutSendToastsLoginFirst() throws Exception {
        // logged out (every session the server knows ends; the client may still hold an earlier cookie):
        // the server answers 2000 and the screen asks to log in first
        synchronized (TestServer.state()) {
            // Dropping the account from every session makes any cookie the client still holds
            // count as logged out; this is done under the state's lock.
            for (MallState.Session session : TestServer.state().sessions.values()) {
                session.account = null;
            }
        }
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class).setup().get();
        ((EditText) pull.findViewById(R.id.etDanmu)).setText("来了");
        pull.findViewById(R.id.btnSend).performClick();
        // toast(int) shows a resource text, which ShadowToast finds through showedToast, not getTextOfLatestToast
        waitFor(() -> ShadowToast.showedToast("请先登录"));

        // logged in, empty input: the code sends it anyway; the server refuses it, the screen stays silent
        logIn("13900000164");
        // Toasts are reset so the count below sees only what this empty send shows.
        ShadowToast.reset();
        // Baselines for the request count and the stored messages, since earlier tests may already
        // have added to both.
        long before = requests("add_trancode_sei");
        int stored = TestServer.state().liveSei.getOrDefault("Gne1YXaYkC", java.util.Collections.emptyList()).size();
        ((EditText) pull.findViewById(R.id.etDanmu)).setText("");
        pull.findViewById(R.id.btnSend).performClick();
        waitFor(() -> requests("add_trancode_sei") == before + 1);
        // After the request arrives, a short sleep and another idle let the reply's callback run
        // before checking for no toast and no danmu row.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, TestServer.state().liveSei.getOrDefault("Gne1YXaYkC", java.util.Collections.emptyList()).size());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, ((RecyclerView) pull.findViewById(R.id.rcvDanmu)).getAdapter().getItemCount());
    }

    @Test
    public void likeAnimatesEveryTapAndCountsOnceOnTheServer() throws Exception {
        logIn("13900000165");
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class).setup().get();
        DivergeView hearts = pull.findViewById(R.id.divergeView);
        shadowOf(Looper.getMainLooper()).idle();   // the posted provider set-up runs
        // Baselines for the like total and the zan request count on the default stream.
        int before = TestServer.state().liveZan.getOrDefault("Gne1YXaYkC", 0);
        long zanRequests = requests("zan");

        for (int i = 0; i < 3; i++) {
            pull.findViewById(R.id.ivZan).performClick();
        }
        // Each tap adds a heart straight away, so three taps give three hearts in flight.
        assertEquals(3, flying(hearts));
        // The server total rises by exactly one for the three taps.
        waitFor(() -> TestServer.state().liveZan.getOrDefault("Gne1YXaYkC", 0) == before + 1);
        // The extra wait gives any further zan request time to arrive, so the count check would
        // catch a second send.
        Thread.sleep(200);
        assertEquals(zanRequests + 1, requests("zan"));
    }

    @Test
    public void followFollowsTheAnchor() throws Exception {
        MallState.Account a = logIn("13900000166");
        // The callback's outcome is kept in an AtomicReference and read from the polling loop;
        // each branch stores a distinct string, so a failure shows which path ran.
        AtomicReference<String> answer = new AtomicReference<>();
        LiveApi.follow("9001", "1", new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                answer.set("ok");
            }

            @Override
            public void onError(int code, String message) {
                answer.set(code + " " + message);
            }

            @Override
            public void onFail(Call call, Throwable t) {
                answer.set(t.toString());
            }
        });
        waitFor(() -> answer.get() != null);
        assertEquals("ok", answer.get());
        // The user's follow list holds only the anchor id 9001 that was passed in.
        assertEquals(java.util.Collections.singletonList("9001"), TestServer.state().liveFollows.get(a.userid));
    }

    /** Hearts on their way in the DivergeView. */
    private static int flying(DivergeView view) throws Exception {
        // items is a private field of DivergeView, read through reflection; its size is the number
        // of hearts still animating.
        Field f = DivergeView.class.getDeclaredField("items");
        f.setAccessible(true);
        return ((List<?>) f.get(view)).size();
    }
}
