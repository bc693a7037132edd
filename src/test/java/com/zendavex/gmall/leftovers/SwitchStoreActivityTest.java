/*
 * Drives the barcode-module store switcher through Robolectric against the shared test server. One
 * test goes from the dialog's question into the store list, taps a row, and checks that the pick
 * is saved in shared preferences and shown on the next launch. The other empties the server's city
 * list and checks that nothing is listed. The helper loaded polls until the adapter has items, and
 * rows lays the list out so its child views exist before their texts are read.
 */
package com.zendavex.gmall.leftovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.barcode_module.activity.SwitchStoreActivity;
import com.zendavex.gmall.barcode_module.activity.SwitchStoreDialog;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The old store switcher (barcode_module): SwitchStoreDialog asks whether the user is at the saved
 * store and opens SwitchStoreActivity, which lists the stores from the server stand-in's full URL
 * (app.example:3635) under city headers; picking one saves it and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchStoreActivityTest {

    /**
     * Started once for the class; both tests read the same server catalogue, and the empty-list
     * test changes it only for its own run.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static List<String> rows(RecyclerView rcv) {
        // RecyclerView creates child views only after measure and layout, so the list gets an
        // exact 1080 by 4000 pixel frame, tall enough for the eight rows the first test expects to
        // be children at once.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View row = rcv.getChildAt(i);
            // Header rows are bare TextViews, while store rows are containers whose name sits in
            // tv_selected_store_name; the check reads whichever of the two holds the text.
            TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_selected_store_name);
            out.add(name.getText().toString());
        }
        return out;
    }

    private static RecyclerView loaded(SwitchStoreActivity activity) throws Exception {
        RecyclerView rcv = activity.findViewById(R.id.recycler_store_name);
        long end = System.currentTimeMillis() + 5000;
        // Loading is asynchronous: each round runs queued main-thread work and sleeps 50 ms,
        // stopping at the first non-empty adapter or after 5000 ms. A timeout does not fail here;
        // the caller's assertion does, and in the empty-list test the loop always runs the full
        // five seconds.
        while (rcv.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return rcv;
    }

    @Test
    public void dialogOpensTheSwitcherWhichListsAndPicksAStore() throws Exception {
        ActivityController<SwitchStoreActivity> host = Robolectric.buildActivity(SwitchStoreActivity.class).setup();
        SwitchStoreDialog dialog = new SwitchStoreDialog(host.get());
        dialog.show();
        // The question is built from the saved store name, here the default 新街口店 before any pick.
        assertEquals("您是在新街口店店吗?", ((TextView) dialog.findViewById(R.id.tvStoreMsg)).getText().toString());
        dialog.findViewById(R.id.tvSwitch).performClick();
        // The started intent is only inspected; the already set-up host activity serves as the
        // switcher below.
        assertEquals(SwitchStoreActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // stores grouped by city; the closed store (1003) is left out; the top header shows the default
        SwitchStoreActivity activity = host.get();
        RecyclerView rcv = loaded(activity);
        assertEquals(java.util.Arrays.asList("当前门店", "新街口店", "南京市", "新街口店", "河西店", "苏州市", "观前店", "园区店"),
                rows(rcv));

        // Child 4 is 河西店: index 0 is the top header, 1 the current store, 2 the city 南京市, 3 新街口店
        // and 4 河西店.
        rcv.getChildAt(4).performClick();
        assertEquals("河西店", SPUtil.getStringContentPreferences(activity, "SelectedStoreName"));
        assertEquals("1002", SPUtil.getStringContentPreferences(activity, "SelectedStoreCompanyNo"));
        assertTrue(activity.isFinishing());

        // the pick shows at the top next time, and in the dialog's question
        SwitchStoreActivity again = Robolectric.buildActivity(SwitchStoreActivity.class).setup().get();
        // Index 1 is the current-store row under the top header, so a fresh screen shows the saved
        // pick there.
        assertEquals("河西店", rows(loaded(again)).get(1));
        SwitchStoreDialog dialog2 = new SwitchStoreDialog(again);
        dialog2.show();
        assertEquals("您是在河西店店吗?", ((TextView) dialog2.findViewById(R.id.tvStoreMsg)).getText().toString());
    }

    @Test
    public void anEmptyStoreListLeavesTheListEmpty() throws Exception {
        // The catalogue root is the server's live state, so the cities array is swapped in place
        // and put back in finally; without the restore, later tests in the same run would see no
        // stores.
        com.google.gson.JsonObject root = TestServer.server().catalogue().root;
        com.google.gson.JsonElement cities = root.get("cities");
        root.add("cities", new com.google.gson.JsonArray());
        try {
            SwitchStoreActivity activity = Robolectric.buildActivity(SwitchStoreActivity.class).setup().get();
            assertEquals(0, loaded(activity).getAdapter().getItemCount());
        } finally {
            root.add("cities", cities);
        }
    }
}
