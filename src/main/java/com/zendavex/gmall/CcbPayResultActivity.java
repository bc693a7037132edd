/*
 * Result screen reached after a payment that never shows its own content: initView at once opens
 * the order list in a fresh task.
 */
package com.zendavex.gmall;

import android.content.Intent;
import android.widget.TextView;

import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.order.activity.OrderListActivity;

public class CcbPayResultActivity extends GeBaseTitleActivity {
    TextView tvResult;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ccb_pay_result;
    }

    @Override
    public void initView() {

        getIntent().getStringExtra("CCBPARAM");
        Intent intent = new Intent(this, OrderListActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the pair empties the existing task, this
        // screen included, so the order list becomes the only screen and Back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void initData() {

    }
}
