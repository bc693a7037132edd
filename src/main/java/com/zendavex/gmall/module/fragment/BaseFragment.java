package com.zendavex.gmall.module.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The app layer's plain fragment base: keeps the hosting activity in mActivity from onAttach on,
 * and a log tag the subclasses set.
 */
public class BaseFragment extends Fragment {
    protected String LOG_TAG = "BaseFragment";
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}
