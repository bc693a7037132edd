package com.zendavex.gmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the old web tabs (OneFragment, TwoFragment, FourFragment, FiveFragment, UserFragment):
 * a fragment whose web view loads the page its subclass puts into mUrl.
 */
public class WebFragment extends Fragment {
    protected String mUrl;
    protected WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open inside this web view
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(mUrl);
        return mWebView;
    }
}
