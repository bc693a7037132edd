/*
 * The subclass layout is inflated into rootView before initView and initData run, so both can use
 * findV; toasts and one reusable loading dialog use the host activity.
 */
package com.zendavex.gmall.base_module.baseui;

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
 * Fragment 基类：onCreateView 中加载 getLayoutId()，然后 initView()、initData()
 */
public abstract class GeBaseFragment extends Fragment {

    protected View rootView;

    private SimpleLoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still applies its layout params.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findV(int id) {
        // Only valid once onCreateView has set rootView; before that rootView is null.
        return (T) rootView.findViewById(id);
    }

    public void toast(int resId) {
        // getActivity is null while the fragment is detached, so toasts and showLoading belong
        // between attach and detach.
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new SimpleLoadingDialog(getActivity());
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
