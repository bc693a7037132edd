/*
 * Entry screen of the live module. Its three buttons (push, pull and list) each open the matching
 * activity: LivePushActivity, LivePullActivity or LiveListActivity. Buttons are wired in initView,
 * and a single onClick maps the clicked view id to the target. LivePullActivity opened from here
 * gets no LiveBean extra, so it falls back to its built-in stream.
 */
package com.zendavex.gmall.module.live.activity;

import android.content.Intent;
import android.view.View;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;

/**
 * 直播模块入口：主播端，观众端，列表页
 */
public class LiveMainActivity extends GeBaseTitleActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findV(R.id.push).setOnClickListener(this);
        findV(R.id.pull).setOnClickListener(this);
        findV(R.id.list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.push:
                intent = new Intent(this, LivePushActivity.class);
                break;
            case R.id.pull:
                intent = new Intent(this, LivePullActivity.class);
                break;
            case R.id.list:
                intent = new Intent(this, LiveListActivity.class);
                break;
            // An unknown id returns early, so startActivity is never reached with an unassigned
            // intent.
            default:
                return;
        }
        startActivity(intent);
    }
}
