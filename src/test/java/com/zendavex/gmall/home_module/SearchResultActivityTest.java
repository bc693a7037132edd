/*
 * Opens SearchResultActivity under Robolectric with a keyword intent or a category intent, then
 * checks the parameters of each list request that the test server records per path, and how the
 * answered goods fill the RecyclerView. Keyword searches go to LIST with goods_name and page;
 * category searches go to CATEGORY_LIST with category_id and type. Every step that sends a request
 * first counts that path's requests, then calls awaitAnswer, so asserts read the answered state
 * and not the state before it. Sorting, paging and the filter fragment are driven only through
 * clicks on their views.
 */
package com.zendavex.gmall.home_module;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.home_module.search.activity.FilterDetailFragment;
import com.zendavex.gmall.home_module.search.activity.SearchResultActivity;
import com.zendavex.gmall.home_module.search.widget.RangeView;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;

import static com.zendavex.gmall.home_module.HomeTests.lastRequest;
import static com.zendavex.gmall.home_module.HomeTests.nextStarted;
import static com.zendavex.gmall.home_module.HomeTests.requests;
import static com.zendavex.gmall.home_module.HomeTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search results (job 5): goods pages by keyword and by category, sort, the filter panel, goods detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Paths the activity requests; requests and lastRequest look up the server's records by these
     * exact strings.
     */
    private static final String LIST = "/interface/goods/list";
    private static final String CATEGORY_LIST = "/interface/goods/category_list";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * keywordtype 0 matches what SearchActivity sends for a typed search.
     */
    private static Intent keyword(String word) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", word).putExtra("keywordtype", 0);
    }

    private static RecyclerView results(SearchResultActivity a) {
        return a.findViewById(R.id.rcvResult);
    }

    /** Names shown, in order (the grid binds every row under Robolectric's layout). */
    private static List<String> names(SearchResultActivity a) {
        RecyclerView rv = results(a);
        // Without an explicit measure and layout the RecyclerView has no laid-out children to
        // read. The 20000 px height is enough for every row of these small result sets to become a
        // child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name);
            out.add(name.getText().toString().substring(2));   // after the brand label ("青禾")
        }
        return out;
    }

    /** Waits until the number of list requests grows past before and the refresh has finished. */
    private static void awaitAnswer(SearchResultActivity a, String path, int before) throws InterruptedException {
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        // Requires both a new request on the path and the end of any refresh or load-more, so the
        // adapter already holds the answer.
        assertTrue(settle(() -> requests(path).size() > before && !srl.isRefreshing() && !srl.isLoading()));
        settle(() -> false == srl.isRefreshing());
    }

    private static SearchResultActivity open(Intent intent, String path) throws InterruptedException {
        // The count is taken before the activity is built, because setup already sends the first
        // request.
        int before = requests(path).size();
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        awaitAnswer(a, path, before);
        return a;
    }

    @Test
    public void keywordResultsLoadPageByPageAndAGoodsOpensItsDetail() throws Exception {
        SearchResultActivity a = open(keyword("青禾"), LIST);
        assertEquals("青禾", ((EditText) a.findViewById(R.id.etSearch)).getText().toString());
        MallServer.Req req = lastRequest(LIST);
        assertEquals("青禾", req.p("goods_name"));
        // Paging starts at 1, and the first page holds three goods.
        assertEquals("1", req.p("page"));
        assertEquals(3, results(a).getAdapter().getItemCount());

        // load more: page 2 holds the fourth goods; after it there is nothing more to ask for
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        int before = requests(LIST).size();
        // autoLoadmore returns true only when it actually starts a load; page 2 then adds the
        // fourth goods.
        assertTrue(srl.autoLoadmore());
        awaitAnswer(a, LIST, before);
        assertEquals("2", lastRequest(LIST).p("page"));
        assertEquals(4, results(a).getAdapter().getItemCount());
        // Comparing the request count after a further load-more proves that the finished state was
        // reached without asking the server again.
        int sent = requests(LIST).size();
        srl.autoLoadmore();
        settle(() -> srl.isLoadmoreFinished());
        assertTrue(srl.isLoadmoreFinished());
        assertEquals(sent, requests(LIST).size());

        // a goods opens its detail through the router, with its id
        names(a);
        results(a).getChildAt(0).performClick();
        Intent detail = nextStarted(a);
        assertTrue(HomeTests.targets(detail, GoodsDetailActivity.class));
        // 50001 is the id of the first goods in the keyword results.
        assertEquals("50001", detail.getStringExtra("goodsId"));
    }

    @Test
    public void categoryResultsComeFromTheCategoryList() throws Exception {
        Intent byCategory = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("categoryid", "11").putExtra("type", "1");
        SearchResultActivity a = open(byCategory, CATEGORY_LIST);
        MallServer.Req req = lastRequest(CATEGORY_LIST);
        assertEquals("11", req.p("category_id"));
        assertEquals("1", req.p("type"));
        // A category search must not carry goods_name at all.
        assertFalse(req.params.containsKey("goods_name"));
        assertEquals(3, results(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.nodataView).getVisibility());

        // nothing found: the no-data view
        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("categoryid", "999").putExtra("type", "1");
        // Category 999 gets no goods from the test server, which is the case that shows the
        // no-data view.
        SearchResultActivity empty = open(none, CATEGORY_LIST);
        assertEquals(0, results(empty).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodataView).getVisibility());
    }

    @Test
    public void salesPriceAndGeneralSortsReorderTheGoods() throws Exception {
        SearchResultActivity a = open(keyword("青禾"), LIST);
        assertEquals(List.of("青禾草本保湿面霜 50g", "青禾焕亮精华液 30ml", "青禾清润爽肤水 200ml"), names(a));

        int before = requests(LIST).size();
        a.findViewById(R.id.ll_sales).performClick();
        awaitAnswer(a, LIST, before);
        // A sales tap sends qty_sell in descending order and reorders the first page to 爽肤水, 面霜,
        // 精华液.
        assertEquals("qty_sell", lastRequest(LIST).p("sort"));
        assertEquals("desc", lastRequest(LIST).p("sr"));
        assertEquals(List.of("青禾清润爽肤水 200ml", "青禾草本保湿面霜 50g", "青禾焕亮精华液 30ml"), names(a));

        // price: the first tap sorts up, the next one down
        before = requests(LIST).size();
        a.findViewById(R.id.ll_price).performClick();
        awaitAnswer(a, LIST, before);
        assertEquals("price", lastRequest(LIST).p("sort"));
        assertEquals("asc", lastRequest(LIST).p("sr"));
        // The new order puts a different set on page 1: 丝绒口红 was not among the first three before.
        assertEquals(List.of("青禾清润爽肤水 200ml", "青禾丝绒口红", "青禾草本保湿面霜 50g"), names(a));
        before = requests(LIST).size();
        a.findViewById(R.id.ll_price).performClick();
        awaitAnswer(a, LIST, before);
        assertEquals("desc", lastRequest(LIST).p("sr"));
        assertEquals(List.of("青禾焕亮精华液 30ml", "青禾草本保湿面霜 50g", "青禾丝绒口红"), names(a));

        // general: the list of orders opens; "新品优先" sorts newest first
        a.findViewById(R.id.ll_general).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llGeneral).getVisibility());
        ListView general = a.findViewById(R.id.lvGeneral);
        before = requests(LIST).size();
        // With a null view, performItemClick picks the option by position; position 1 sends is_new
        // and closes the option list.
        general.performItemClick(null, 1, 1);
        awaitAnswer(a, LIST, before);
        assertEquals(View.GONE, a.findViewById(R.id.llGeneral).getVisibility());
        assertEquals("is_new", lastRequest(LIST).p("sort"));
        assertEquals(List.of("青禾丝绒口红", "青禾清润爽肤水 200ml", "青禾焕亮精华液 30ml"), names(a));
    }

    @Test
    public void theFilterPanelSendsAChosenOrTypedPriceRangeAndDropsTheSort() throws Exception {
        SearchResultActivity a = open(keyword("青禾"), LIST);
        // A sales sort is set first, so the filter request can be shown to drop it.
        int before = requests(LIST).size();
        a.findViewById(R.id.ll_sales).performClick();
        awaitAnswer(a, LIST, before);

        a.findViewById(R.id.ll_filter).performClick();
        settle(() -> a.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null);
        FilterDetailFragment filter = (FilterDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        View panel = filter.getView();
        // The panel counts 4 goods, the total over both pages, although only three are shown.
        assertEquals("有4件商品", ((TextView) panel.findViewById(R.id.tvGoodsNum)).getText().toString());

        // a listed range: 100-300
        RangeView price = panel.findViewById(R.id.rvPrice);
        ListView ranges = price.findViewById(R.id.lvRange);
        // Position 2 of the range list is the row whose bounds the request then carries.
        ranges.performItemClick(null, 2, 2);
        before = requests(LIST).size();
        panel.findViewById(R.id.tvOk).performClick();
        awaitAnswer(a, LIST, before);
        MallServer.Req req = lastRequest(LIST);
        assertEquals("100", req.p("low_price"));
        assertEquals("300", req.p("high_price"));
        // The filter request carries neither a sort nor a low_point key.
        assertFalse(req.params.containsKey("sort"));
        assertFalse(req.params.containsKey("low_point"));
        // OK hides the fragment rather than removing it, so the same filter, panel and range views
        // are reused by the next steps.
        assertTrue(filter.isHidden());
        assertEquals(3, results(a).getAdapter().getItemCount());

        // a typed range: 90 to 150
        a.findViewById(R.id.ll_filter).performClick();
        // Tapping the filter again shows the hidden fragment instead of creating a new one.
        settle(() -> !filter.isHidden());
        ((EditText) price.findViewById(R.id.etFrom)).setText("90");
        ((EditText) price.findViewById(R.id.etTo)).setText("150");
        before = requests(LIST).size();
        panel.findViewById(R.id.tvOk).performClick();
        awaitAnswer(a, LIST, before);
        assertEquals("90", lastRequest(LIST).p("low_price"));
        assertEquals("150", lastRequest(LIST).p("high_price"));
        // The typed range 90 to 150 leaves two goods, cheapest first.
        assertEquals(List.of("青禾清润爽肤水 200ml", "青禾丝绒口红"), names(a));

        // reset: every range back to 全部, so no range is sent
        a.findViewById(R.id.ll_filter).performClick();
        settle(() -> !filter.isHidden());
        // Reset puts every range back, so the next OK sends no low_price and the three goods of
        // page 1 return.
        panel.findViewById(R.id.tvReset).performClick();
        before = requests(LIST).size();
        panel.findViewById(R.id.tvOk).performClick();
        awaitAnswer(a, LIST, before);
        assertFalse(lastRequest(LIST).params.containsKey("low_price"));
        assertEquals(3, results(a).getAdapter().getItemCount());
    }

    @Test
    public void clearingOneFieldOfATypedRangeSendsNoRange() throws Exception {
        SearchResultActivity a = open(keyword("青禾"), LIST);
        a.findViewById(R.id.ll_filter).performClick();
        settle(() -> a.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null);
        View panel = a.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
        View price = panel.findViewById(R.id.rvPrice);
        ((EditText) price.findViewById(R.id.etFrom)).setText("90");
        ((EditText) price.findViewById(R.id.etTo)).setText("150");
        ((EditText) price.findViewById(R.id.etTo)).setText("");
        int before = requests(LIST).size();
        panel.findViewById(R.id.tvOk).performClick();
        awaitAnswer(a, LIST, before);
        assertFalse(lastRequest(LIST).params.containsKey("low_price"));
    }

    @Test
    public void priceSortsUpAgainAfterAnotherSort() throws Exception {
        SearchResultActivity a = open(keyword("青禾"), LIST);
        // Price, sales, price: the second price tap follows another sort, so it must start again
        // at ascending rather than toggling to descending.
        for (int id : new int[]{R.id.ll_price, R.id.ll_sales, R.id.ll_price}) {
            int before = requests(LIST).size();
            a.findViewById(id).performClick();
            awaitAnswer(a, LIST, before);
        }
        assertEquals("asc", lastRequest(LIST).p("sr"));
    }
}
