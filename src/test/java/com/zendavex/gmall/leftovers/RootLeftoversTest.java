/*
 * Checks two leftover root-package pieces under Robolectric: each WebFragment subclass loads its
 * fixed page once attached, and PreferenceManager gives back a stored list, but answers null for a
 * value that is not a stored list.
 */
package com.zendavex.gmall.leftovers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.zendavex.gmall.OneFragment;
import com.zendavex.gmall.PreferenceManager;
import com.zendavex.gmall.UserFragment;
import com.zendavex.gmall.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Root-package leftovers: the old web tabs load their page through WebFragment, and
 * PreferenceManager stores a list (serialized, Base64) and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RootLeftoversTest {

    @Test
    public void webTabsLoadTheirPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebFragment[] tabs = {new OneFragment(), new UserFragment()};
        String[] urls = {"http://mall.example:8000", "http://mall.example:8000/user/login"};
        for (int i = 0; i < tabs.length; i++) {
            // commitNow runs the transaction at once, so the fragment's WebView exists and has
            // loaded before the assert.
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabs[i]).commitNow();
            // The WebView's shadow records the last URL passed to loadUrl.
            assertEquals(urls[i], shadowOf((WebView) tabs[i].getView()).getLastLoadedUrl());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void preferenceManagerStoresAListAndReadsItBack() {
        PreferenceManager<String> prefs = PreferenceManager.getInstance(RuntimeEnvironment.getApplication(), "leftovers_test");
        prefs.put("history", new ArrayList<>(Arrays.asList("面霜", "跑鞋")));
        // The default is returned only when nothing usable is stored; here the stored list comes
        // back equal, element by element.
        List<String> back = prefs.get("history", new ArrayList<String>());
        assertEquals(Arrays.asList("面霜", "跑鞋"), back);
        // a stored value that is no Base64 list reads as null, not the default
        prefs.put("history", "not a list");
        assertEquals(null, prefs.get("history", new ArrayList<String>()));
    }
}
