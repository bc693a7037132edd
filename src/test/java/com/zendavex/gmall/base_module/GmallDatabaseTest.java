/*
 * Exercises the search-history DAO on a plain Application at SDK 34, so JYGApplication's start-up
 * never runs and Gmall is set up here by with. Four inserts with rising updateAt values are
 * followed by a read of one module, a clear of that module and a read of the other.
 */
package com.zendavex.gmall.base_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;
import com.zendavex.gmall.base_module.login.NullLoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The base module's search-history database (Room) through Gmall.getDb(), as SearchActivity and
 * OrderSearchActivity use it: insert replaces by keyword, newest first, clear per module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class GmallDatabaseTest {

    private KeyWordBean bean(String word, String module, long at) {
        KeyWordBean b = new KeyWordBean();
        b.keyWord = word;
        b.module = module;
        b.updateAt = at;
        return b;
    }

    @Test
    public void searchHistoryIsStoredNewestFirstAndCleared() {
        Gmall gmall = Gmall.getInstance().with(RuntimeEnvironment.getApplication());
        KeyWordDao dao = gmall.getDb().keyWordDao();
        dao.insert(bean("奶粉", "home", 1));
        dao.insert(bean("纸巾", "home", 2));
        dao.insert(bean("订单A", "order", 3));
        // The second 奶粉 carries updateAt 4. The test expects two home rows rather than three, with
        // it ahead of 纸巾 at 2, so it must replace the first row and the rows come newest first by
        // updateAt.
        dao.insert(bean("奶粉", "home", 4));

        List<KeyWordBean> home = dao.getHistoryKeyWords("home");
        assertEquals(2, home.size());
        assertEquals("奶粉", home.get(0).keyWord);
        assertEquals("纸巾", home.get(1).keyWord);

        dao.clear("home");
        assertTrue(dao.getHistoryKeyWords("home").isEmpty());
        assertEquals(1, dao.getHistoryKeyWords("order").size());

        // With no login service handed to Gmall, the test expects NullLoginService.
        assertTrue(gmall.getLoginService() instanceof NullLoginService);
    }
}
