/*
 * Shows order search results by hosting one OrderListFragment of type "0" with the keyword from
 * the launch Intent, plus the same popup menu as the order list. initData adds the fragment only
 * when the container is empty, and otherwise reuses the fragment the FragmentManager already
 * restored there.
 */
package com.zendavex.gmall.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.order.fragment.OrderListFragment;
import com.zendavex.gmall.module.order.widget.OrderPopupWindow;

public class OrderSearchResultActivity extends GeBaseTitleActivity {

    private static String EXTRA_KEYWORD = "keyword";

    public static void startMe(Context context, String keyword) {
        Intent intent = new Intent(context, OrderSearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    private OrderPopupWindow orderPopupWindow;
    private OrderListFragment orderListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search_result;
    }

    @Override
    public void initData() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container);
        // After a configuration change the restored fragment is already attached, so adding a new
        // one would stack a second list in the container.
        if (existing instanceof OrderListFragment) {
            orderListFragment = (OrderListFragment) existing;
            return;
        }
        orderListFragment = OrderListFragment.newInstance("0", getIntent().getStringExtra(EXTRA_KEYWORD));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // show is applied to the newly added fragment in the same transaction; commit runs
        // asynchronously, after initData returns.
        transaction.add(R.id.container, orderListFragment).show(orderListFragment).commit();
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索结果");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_order_dot);
        orderPopupWindow = new OrderPopupWindow(this);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderPopupWindow.showAsDropDown(ivRight, 0, -50);
            }
        });
    }
}
