/*
 * Scroll view that passes each scroll position change to an OnScrollChangeListener and asks an
 * OnLoadMoreListener for more content when scrolling runs into the bottom edge.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private float currentY;
    private float downY;
    private OnScrollChangeListener listener;
    private OnLoadMoreListener loadMoreListener;
    private boolean hasScrolledToBottom = false;

    public interface OnScrollChangeListener{
        void onScrollChange(int x,int y);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyOnScrollToBottom(){
        if (loadMoreListener != null && hasScrolledToBottom){
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is also true when pulling past the top, so a scrollY at or below zero rules
        // that case out, and any clamped over-scroll with scrollY above zero counts as the bottom.
        // Load more is requested on each such callback rather than once, so the listener may be
        // called repeatedly.
        if (scrollY <= 0){
            hasScrolledToBottom = false;
        }else{
            hasScrolledToBottom = clampedY;
        }

        notifyOnScrollToBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null){
            listener.onScrollChange(l,t);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        this.listener = listener;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }
}
