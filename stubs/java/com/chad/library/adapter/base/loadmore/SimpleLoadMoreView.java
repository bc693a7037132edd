// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): default load-more footer, built in code.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private static final int ID_LOADING = View.generateViewId();
    private static final int ID_FAIL = View.generateViewId();
    private static final int ID_END = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(label(root, ID_LOADING, "正在加载..."));
        root.addView(label(root, ID_FAIL, "加载失败，请点我重试"));
        root.addView(label(root, ID_END, "没有更多数据"));
        return root;
    }

    private static TextView label(ViewGroup parent, int id, String text) {
        TextView tv = new TextView(parent.getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * The library returns its bundled footer layout resource here; this stub returns 0 and builds
     * the footer in createView instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return ID_LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return ID_FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return ID_END;
    }
}
