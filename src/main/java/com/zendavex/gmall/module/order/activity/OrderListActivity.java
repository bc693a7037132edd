/*
 * Shows the user's orders in five swipeable tabs, each an OrderListFragment for one order type,
 * with a search button and a popup menu in the title bar. initView builds the views, fragments and
 * tab binding. initData relies on the tabOrder set there and selects the tab given by the launch
 * index. A page-change listener keeps currentPage in step with the visible tab, so when a web page
 * returns an order_cancel result only that tab's list is refreshed.
 */
package com.zendavex.gmall.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.zendavex.gmall.R;
import com.zendavex.gmall.WebViewResultCode;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.bean.WebCallbackBean;
import com.zendavex.gmall.module.order.fragment.OrderListFragment;
import com.zendavex.gmall.module.order.widget.OrderPopupWindow;
import com.zendavex.gmall.util.log.GELog;

import java.util.ArrayList;

public class OrderListActivity extends GeBaseTitleActivity {

    private static String EXTRA_PAGE_INDEX = "extra_page_index";

    /**
     * index is the zero-based tab to open and follows the fragment order built in initView; for
     * example, 2 opens the third list, which is created with type "2".
     */
    public static void startMe(Context context, int index) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(EXTRA_PAGE_INDEX, index);
        context.startActivity(intent);
    }

    SlidingTabLayout tabOrder;
    ViewPager vpContainer;
    OrderPopupWindow orderPopupWindow;

    private String[] titles; // 顶部tablayout的标题
    private ArrayList<Fragment> fragments = new ArrayList<>(); // fragment数组
    private int currentPage = 0; // 当前页面角标

    private OrderListFragment allOrderFragment;
    private OrderListFragment needPayOrderFragment;
    private OrderListFragment payedOrderFragment;
    private OrderListFragment needDeliverOrderFragment;
    private OrderListFragment needCommentOrderFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData() {
        // Defaults to 0, the first tab, when the launching Intent carries no index.
        currentPage = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0);
        tabOrder.setCurrentTab(currentPage);
    }

    @Override
    public void initView() {
        tabOrder = findV(R.id.tabOrder);
        vpContainer = findV(R.id.vpContainer);
        tvTitle.setText(R.string.my_order);
        flRight2.setVisibility(View.VISIBLE);
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.drawable.icon_order_search_white);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_order_dot);
        orderPopupWindow = new OrderPopupWindow(this);
        flRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("订单系统", "搜索订单", "示例购", "", "");
                startActivity(new Intent(OrderListActivity.this, OrderSearchActivity.class));
            }
        });
        flRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The y offset of -60 pixels moves the popup up so it overlaps the anchor's lower
                // edge instead of sitting fully below flRight.
                orderPopupWindow.showAsDropDown(flRight, 0, -60);
            }
        });
        // The five fragments are added in type order "0" to "4" with no keyword; this order must
        // match the titles array and the page indexes used by startMe and currentPage.
        fragments.add(allOrderFragment = OrderListFragment.newInstance("0", null));
        fragments.add(needPayOrderFragment = OrderListFragment.newInstance("1", null));
        fragments.add(payedOrderFragment = OrderListFragment.newInstance("2", null));
        fragments.add(needDeliverOrderFragment = OrderListFragment.newInstance("3", null));
        fragments.add(needCommentOrderFragment = OrderListFragment.newInstance("4", null));
        titles = getResources().getStringArray(R.array.my_order_types);
        // Keeps one page on each side of the current one alive, so neighbouring lists are not
        // recreated on every swipe.
        vpContainer.setOffscreenPageLimit(1);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page so onActivityResult can pick the matching fragment from
                // the list.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // titles and fragments must be filled first, because the tab layout builds its pages from
        // both together.
        tabOrder.setViewPager(vpContainer, titles, this, fragments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with the RESULT_DATA code and a non-empty data extra are handled; that
        // extra is JSON, parsed into WebCallbackBean.
        if (resultCode == WebViewResultCode.RESULT_DATA) {    // 取消订单之后 刷新数据
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("data"))) {
                String datas = data.getStringExtra("data");
                GELog.e("OrderListActivity onResult:", datas);
                Gson gson = new Gson();
                WebCallbackBean callbackBean = gson.fromJson(datas, WebCallbackBean.class);
                String action = callbackBean.getTarget();
                // Any other target is ignored; for order_cancel on tab 1, for example, only the
                // second fragment reloads, and the other tabs keep their loaded data.
                if ("order_cancel".equals(action)) {
                    OrderListFragment orderListFragment = (OrderListFragment) fragments.get(currentPage);
                    orderListFragment.refreshData();
                }
            }
        }
    }
}
