/*
 * initView runs before initData, so subclasses look up their views first and can fill them during
 * initData.
 */
package com.zendavex.gmall.base_module.baseui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 页面基类：onCreate 中 setContentView(getLayoutId())，然后 initView()、initData()
 */
public abstract class GeBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findV(int id) {
        // Unchecked cast: a wrong expected type fails with ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }
}
