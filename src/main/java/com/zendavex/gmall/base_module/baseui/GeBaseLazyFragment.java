/*
 * onActivityCreated and setUserVisibleHint both call lazyLoad, which runs initDataLazy only when
 * the fragment is marked visible, its view exists and data has not loaded yet. Whichever callback
 * meets all three conditions first triggers the load.
 */
package com.zendavex.gmall.base_module.baseui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendavex.gmall.base_module.widgets.SimpleLoadingDialog;

/**
 * 懒加载 Fragment：onCreateView 中加载布局并 initView()；
 * 第一次对用户可见时（视图已创建）调用一次 initDataLazy()，hasDataLoaded 记录是否已加载
 */
public abstract class GeBaseLazyFragment extends Fragment {

    protected View rootView;
    protected Activity mActivity;
    protected boolean hasDataLoaded;

    private SimpleLoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; mActivity is the context for toasts and the
        // loading dialog.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Reset on each view creation, so a fragment whose view is rebuilt loads its data again.
        hasDataLoaded = false;
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; a null rootView then defers the load to
        // onActivityCreated.
        lazyLoad();
    }

    private void lazyLoad() {
        if (getUserVisibleHint() && rootView != null && !hasDataLoaded) {
            // The flag is set before initDataLazy runs, so a hint change during loading cannot
            // start it a second time.
            hasDataLoaded = true;
            initDataLazy();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initDataLazy();

    @SuppressWarnings("unchecked")
    public <T extends View> T findV(int id) {
        return (T) rootView.findViewById(id);
    }

    public void toast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new SimpleLoadingDialog(mActivity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
