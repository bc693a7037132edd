/*
 * Drives SearchActivity under Robolectric against a test server started once per class. It checks
 * that hot words arrive and fill both the hot-tag layout and the edit hint, and that a typed or
 * history search starts SearchResultActivity with a keyword and a keyword type. It also checks
 * that searched words are kept in the Room keyword table under the module "hot_search". Each test
 * opens the screen through openWithHotWords, which waits for the hot words first, so later asserts
 * on the hint and tags do not read an empty layout.
 */
package com.zendavex.gmall.home_module;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;
import com.zendavex.gmall.home_module.search.activity.SearchActivity;
import com.zendavex.gmall.home_module.search.activity.SearchResultActivity;
import com.zendavex.gmall.testsupport.TestServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zendavex.gmall.home_module.HomeTests.nextStarted;
import static com.zendavex.gmall.home_module.HomeTests.settle;
import static com.zendavex.gmall.home_module.HomeTests.targets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Native search (job 4): hot words from the server, history in the Room database, searching. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void clearHistory() {
        // Runs before every test; without it, words searched by earlier tests would show as
        // history and break the expected counts of one and two entries. Only the "hot_search"
        // module is cleared.
        Gmall.getInstance().getDb().keyWordDao().clear("hot_search");
    }

    private SearchActivity openWithHotWords() throws InterruptedException {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout hot = a.findViewById(R.id.tag_hot_search_layout);
        // settle reports whether the condition came true; asserting it fails the test at once if
        // the server's hot tags never appear.
        assertTrue(settle(() -> hot.getChildCount() > 0));
        return a;
    }

    private static String tagText(TagFlowLayout tags, int i) {
        return ((TextView) tags.getChildAt(i).findViewById(R.id.tvTag)).getText().toString();
    }

    private static Intent search(SearchActivity a, String typed) {
        EditText et = a.findViewById(R.id.search_edit);
        et.setText(typed);
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key;
        // nextStarted then returns the intent the activity started.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return nextStarted(a);
    }

    @Test
    public void hotWordsShowAndATypedKeywordIsKeptAndSearched() throws Exception {
        SearchActivity a = openWithHotWords();
        TagFlowLayout hot = a.findViewById(R.id.tag_hot_search_layout);
        assertEquals(5, hot.getChildCount());
        assertEquals("面霜", tagText(hot, 0));
        assertEquals("面霜", ((EditText) a.findViewById(R.id.search_edit)).getHint().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_latest_layout).getVisibility());

        // The padded " 口红 " checks that the keyword is trimmed before it is sent and before it is
        // stored as history.
        Intent results = search(a, " 口红 ");
        assertTrue(targets(results, SearchResultActivity.class));
        assertEquals("口红", results.getStringExtra("keyword"));
        // Type 0 is what a typed search sends; the history tap below must send 1 instead.
        assertEquals(0, results.getIntExtra("keywordtype", -1));
        // A typed search finishes the search screen, while the later history tap leaves it open.
        assertTrue(a.isFinishing());

        // the next visit shows the history; a history word searches as a history word
        SearchActivity again = openWithHotWords();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_latest_layout).getVisibility());
        TagFlowLayout history = again.findViewById(R.id.tag_layout);
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        Intent fromHistory = nextStarted(again);
        assertEquals("口红", fromHistory.getStringExtra("keyword"));
        assertEquals(1, fromHistory.getIntExtra("keywordtype", -1));
        assertFalse(again.isFinishing());
    }

    @Test
    public void historyKeepsOneEntryPerWordNewestFirstAndClearingLeavesOtherModules() throws Exception {
        KeyWordDao dao = Gmall.getInstance().getDb().keyWordDao();
        // A row under the module "order" is inserted straight through the DAO, so the clear button
        // can be shown to spare other modules.
        KeyWordBean order = new KeyWordBean();
        order.keyWord = "订单123";
        order.module = "order";
        order.updateAt = 1;
        dao.insert(order);

        search(openWithHotWords(), "口红");
        // The short sleeps give the three searches distinct times, which the newest-first order of
        // the history depends on.
        Thread.sleep(5);
        search(openWithHotWords(), "连衣裙");
        Thread.sleep(5);
        // Searching 口红 again moves it to the front instead of adding a second row, so the history
        // reads 口红, 连衣裙 with two entries.
        search(openWithHotWords(), "口红");

        SearchActivity a = openWithHotWords();
        TagFlowLayout history = a.findViewById(R.id.tag_layout);
        assertEquals(2, history.getChildCount());
        assertEquals("口红", tagText(history, 0));
        assertEquals("连衣裙", tagText(history, 1));

        a.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_latest_layout).getVisibility());
        assertTrue(dao.getHistoryKeyWords("hot_search").isEmpty());
        List<KeyWordBean> orders = dao.getHistoryKeyWords("order");
        assertEquals(1, orders.size());
        // Removes the order row so it does not stay in the shared database for later tests.
        dao.clear("order");
    }

    @Test
    public void anEmptyKeywordSearchesTheHintWordOnceItHasArrived() throws Exception {
        SearchActivity a = openWithHotWords();
        // An empty keyword falls back to the hint word 面霜, and that word is what gets saved as
        // history.
        Intent results = search(a, "");
        assertEquals("面霜", results.getStringExtra("keyword"));
        assertEquals("面霜", Gmall.getInstance().getDb().keyWordDao().getHistoryKeyWords("hot_search").get(0).keyWord);
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlySpacesSearchTheHintWord() throws Exception {
        // Text of only spaces trims to empty and so also searches the hint word.
        assertEquals("面霜", search(openWithHotWords(), "   ").getStringExtra("keyword"));
    }
}
