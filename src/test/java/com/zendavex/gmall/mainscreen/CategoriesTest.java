/*
 * Tests the categories tab end to end against a test server started once per class, and then its
 * three adapters on their own. The screen tests open MainActivity past the splash, switch to the
 * second tab, and wait for the server's answers before reading rows. Rows exist only once the tree
 * has been measured and laid out, so layout runs before each read. Every activity started is kept
 * in started and torn down after each test. The adapter tests build beans from JSON with Gson and
 * check selection flags, text colours, view types and grid span sizes.
 */
package com.zendavex.gmall.mainscreen;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.home_module.search.activity.SearchResultActivity;
import com.zendavex.gmall.module.adapter.SortLeftAdapter;
import com.zendavex.gmall.module.adapter.SortRightAdapter;
import com.zendavex.gmall.module.sort.adapter.SortTopCateAdapter;
import com.zendavex.gmall.module.sort.model.SortLeftCateBean;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;
import com.zendavex.gmall.module.sort.model.SortTopCateBean;
import com.zendavex.gmall.module.view.tabbar.TabBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavex.gmall.testsupport.TestServer.settle;

/** The categories tab (issue 9): top and left categories, sub-categories, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Screens of the test: destroyed after it, so they leave the (static) EventBus. */
    private final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    @org.junit.After
    public void destroyStarted() {
        // Each controller is taken through pause, stop and destroy in turn; one whose activity
        // already finished throws, and that is swallowed so the rest are still destroyed.
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /**
     * Joins the texts of the child views with this id, each followed by '|', so three matching
     * rows give 'a|b|c|'. Only rows the RecyclerView has already laid out are counted, hence the
     * layout(root) calls before each read.
     */
    private static String texts(RecyclerView rv, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null) {
                sb.append(tv.getText()).append('|');
            }
        }
        return sb.toString();
    }

    /**
     * Reads names from the adapter rather than from child views, so it needs no layout and also
     * covers rows off screen.
     */
    private static String lefts(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            sb.append(((SortLeftCateBean) lv.getAdapter().getItem(i)).getName()).append('|');
        }
        return sb.toString();
    }

    /**
     * Measures and lays out the whole tree at exactly 1080 by 1920 so the RecyclerViews create the
     * child rows that texts reads.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The main screen past the splash, on the categories tab. */
    private MainActivity openCategoriesTab() throws InterruptedException {
        // Set before the activity starts so the main screen does not stop at the privacy gate.
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "agree_privacy", true);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        // Moves the main looper's clock four seconds on so the splash's countdown runs out before
        // the tabs are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // past the splash
        TabBarLayout bar = controller.get().findViewById(R.id.tabLayout);
        // Waits for all four tabs; index 1 is the categories tab.
        assertTrue(settle(() -> bar.getChildCount() == 4));
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theCategoriesTabBrowsesTopLeftAndSubCategories() throws Exception {
        MainActivity main = openCategoriesTab();

        View root = main.getWindow().getDecorView();
        RecyclerView top = main.findViewById(R.id.rcvTopCate);
        ListView left = main.findViewById(R.id.left_list_view);
        // the first top category, its left categories and the first one's sub-categories (the
        // right-hand fragment comes with the first answer)
        assertTrue(settle(() -> left.getAdapter().getCount() == 3 && main.findViewById(R.id.right_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.right_recycler_view)).getAdapter().getItemCount() == 4));
        // Looked up only after the wait, because the right-hand list belongs to a fragment that
        // appears with the first answer. Of its four items, three carry detail text and one
        // carries the left category's name.
        RecyclerView right = main.findViewById(R.id.right_recycler_view);
        layout(root);
        assertEquals("美妆护肤|服饰鞋包|", texts(top, R.id.tvCateName));
        assertEquals("护肤|彩妆|香水|", lefts(left));
        assertEquals("面霜|精华|爽肤水|", texts(right, R.id.detail_text));
        assertEquals("护肤|", texts(right, R.id.sort_right_name_tv));

        // another left category shows its own sub-categories
        left.performItemClick(left.getChildAt(1), 1, 1);
        // The second left category gives three items, two of which carry detail text.
        assertTrue(settle(() -> right.getAdapter().getItemCount() == 3));
        layout(root);
        assertEquals("口红|粉底|", texts(right, R.id.detail_text));

        // another top category reloads both sides
        top.getChildAt(1).performClick();
        // Two separate waits, because the left list reloads before the right list receives its own
        // answer.
        assertTrue(settle(() -> lefts(left).equals("女装|男装|鞋靴|")));
        assertTrue(settle(() -> right.getAdapter().getItemCount() == 3));
        layout(root);
        assertEquals("连衣裙|针织衫|", texts(right, R.id.detail_text));
        // the chosen top category is the highlighted one
        int orange = main.getResources().getColor(R.color.global_orange);
        // Text colour marks the selection: only the tapped top row is global_orange.
        assertEquals(orange, ((TextView) top.getChildAt(1).findViewById(R.id.tvCateName)).getCurrentTextColor());
        assertFalse(orange == ((TextView) top.getChildAt(0).findViewById(R.id.tvCateName)).getCurrentTextColor());

        // a hot entry opens its page in the web shell
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Child 0 of the right list holds the hot entry; child 1, tapped below, is a sub-category
        // cell.
        TextView hot = right.getChildAt(0).findViewById(R.id.hot_name);
        assertEquals("新品", hot.getText().toString());
        hot.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/goods/hot-list?category_id=21", web.getStringExtra("url"));

        // a sub-category opens the search results of that category, with the top category's type
        right.getChildAt(1).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("211", search.getStringExtra("categoryid"));
        // The type belongs to the top category chosen earlier, the second one, not to the
        // sub-category.
        assertEquals("2", search.getStringExtra("type"));
        // which lists that category's goods from the server
        org.robolectric.android.controller.ActivityController<SearchResultActivity> searchController =
                Robolectric.buildActivity(SearchResultActivity.class, search).setup();
        started.add(searchController);
        SearchResultActivity results = searchController.get();
        // Each poll lays the results out again, because goods arrive after setup and only laid-out
        // rows have views to read.
        assertTrue(settle(() -> {
            layout(results.getWindow().getDecorView());
            return texts(results.getWindow().getDecorView()).contains("北岸真丝连衣裙");
        }));
        // A good from a sibling sub-category must be absent, which shows the results are filtered
        // by the category id passed in.
        assertFalse(texts(results.getWindow().getDecorView()).contains("北岸羊毛针织衫"));
    }

    @Test
    public void anErrorStatusForSubCategoriesStopsTheSpinnerWithAMessage() throws Exception {
        MainActivity main = openCategoriesTab();
        ListView left = main.findViewById(R.id.left_list_view);
        assertTrue(settle(() -> left.getAdapter().getCount() == 3 && main.findViewById(R.id.right_recycler_view) != null));
        layout(main.getWindow().getDecorView());

        // the server fails on the sub-categories: an error status without a body
        com.google.gson.JsonObject first = TestServer.server().catalogue().root.getAsJsonArray("categories").get(0).getAsJsonObject();
        com.google.gson.JsonElement id = first.get("id");
        // An object where an id is expected makes the server answer the sub-category request with
        // an error status and no body.
        first.add("id", new com.google.gson.JsonObject());
        try {
            left.performItemClick(left.getChildAt(1), 1, 1);
            String error = main.getString(R.string.server_error_txt);
            assertTrue(settle(() -> error.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            // On failure the progress bar must also be hidden, not only on success.
            assertEquals(View.GONE, main.findViewById(R.id.bar_progress).getVisibility());
        } finally {
            // Restored even when an assertion fails, since later tests read the same catalogue.
            first.add("id", id);
        }
    }

    /**
     * Works on any view tree, depth first, each text view before its children, including views
     * that are not visible.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * The TypeToken carries the element type past erasure so Gson builds beans of the right class
     * instead of maps.
     */
    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void theLeftListKeepsOneSelectedRowAndANewListSelectsTheFirst() {
        SortLeftAdapter adapter = new SortLeftAdapter(RuntimeEnvironment.getApplication());
        adapter.setAdapterData(parse("[{\"id\":\"11\",\"name\":\"护肤\"},{\"id\":\"12\",\"name\":\"彩妆\"},{\"id\":\"13\",\"name\":\"香水\"}]",
                new TypeToken<List<SortLeftCateBean>>() { }));
        int orange = RuntimeEnvironment.getApplication().getResources().getColor(R.color.global_orange);
        int black = RuntimeEnvironment.getApplication().getResources().getColor(R.color.black);
        // The selection is set before any row is bound.
        adapter.setSelectedPosition(2);
        View convert = null;
        for (int i = 0; i < 3; i++) {
            // one recycled row for all positions: each bind restyles it fully
            convert = adapter.getView(i, convert, null);
            TextView tv = convert.findViewById(R.id.left_tv);
            assertEquals(i == 2 ? orange : black, tv.getCurrentTextColor());
        }
        // A new list moves the selection back to position 0, even though position 2 was chosen
        // before.
        adapter.setAdapterData(parse("[{\"id\":\"21\",\"name\":\"女装\"},{\"id\":\"22\",\"name\":\"男装\"}]",
                new TypeToken<List<SortLeftCateBean>>() { }));
        TextView first = adapter.getView(0, null, null).findViewById(R.id.left_tv);
        assertEquals(orange, first.getCurrentTextColor());
        assertEquals("女装", first.getText().toString());
    }

    @Test
    public void theTopTabsFlagOneSelectionAndReselectingChangesNothing() {
        SortTopCateAdapter adapter = new SortTopCateAdapter();
        List<SortTopCateBean> tops = parse("[{\"name\":\"美妆护肤\",\"type\":\"1\"},{\"name\":\"服饰鞋包\",\"type\":\"2\"},{\"name\":\"食品\",\"type\":\"3\"}]",
                new TypeToken<List<SortTopCateBean>>() { });
        // The first top category is flagged before the adapter gets the list, so select has to
        // clear that flag.
        tops.get(0).setSelected(true);
        adapter.setNewData(tops);
        // select works on the same bean objects the test holds, so their flags show its effect
        // directly.
        adapter.select(2);
        assertEquals("3", adapter.getSelected().getType());
        assertFalse(tops.get(0).isSelected());
        assertTrue(tops.get(2).isSelected());
        // Selecting the same position again keeps its flag on rather than toggling it off.
        adapter.select(2);
        assertTrue(tops.get(2).isSelected());
        int flagged = 0;
        for (SortTopCateBean b : tops) {
            flagged += b.isSelected() ? 1 : 0;
        }
        assertEquals(1, flagged);
    }

    @Test
    public void theRightGridGivesHeadersAWholeRowAndItemsAThird() {
        SortRightAdapter adapter = new SortRightAdapter(RuntimeEnvironment.getApplication());
        List<SortRightCateBean> cells = new ArrayList<>();
        // The values -1, 0 and 1 map to the top, header and item view types, as asserted below.
        for (int value : new int[]{-1, 0, 1, 1, 0, 1}) {
            SortRightCateBean b = new SortRightCateBean();
            b.setValue(value);
            cells.add(b);
        }
        adapter.setAdapterData(cells);
        assertEquals(SortRightAdapter.TYPE_TOP, adapter.getItemViewType(0));
        assertEquals(SortRightAdapter.TYPE_HEADER, adapter.getItemViewType(1));
        assertEquals(SortRightAdapter.TYPE_ITEM, adapter.getItemViewType(2));
        // NO_POSITION, which is -1, falls outside the list and gets the item type.
        assertEquals(SortRightAdapter.TYPE_ITEM, adapter.getItemViewType(RecyclerView.NO_POSITION));

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 6);
        rv.setLayoutManager(grid);
        rv.setAdapter(adapter);
        // The default lookup gives 1 for every position, so these sizes show that the adapter
        // installed its own lookup when attached. With 6 spans, the top and header rows take all
        // 6, and each item takes 2, so three items share a row.
        GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
        assertEquals(6, spans.getSpanSize(0));
        assertEquals(6, spans.getSpanSize(1));
        assertEquals(2, spans.getSpanSize(2));
        assertEquals(2, spans.getSpanSize(5));
    }
}
