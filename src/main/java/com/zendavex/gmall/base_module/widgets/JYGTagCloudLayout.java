/*
 * A flow layout that places children left to right and wraps them into new rows. Its children come
 * from a ListAdapter. setAdapter only registers an observer and clears the layout. The tag views
 * are built when the adapter reports a change, which calls reloadData, or when reloadData is
 * called directly. Each tag click is passed on with its adapter position.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 标签云
 *
 */
public class JYGTagCloudLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private ListAdapter mAdapter;
    AdapterDataSetObserver mDataSetObserver;
    OnTagClickListener mOnTagClickListener;

    private String TAG = this.getClass().getSimpleName();
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public JYGTagCloudLayout(Context context) {
        super(context);
    }

    public JYGTagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYGTagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The casts in onMeasure and onLayout require every child's params to be
        // MarginLayoutParams. XML children get them here, and reloadData passes them explicitly.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 获取 Adapter
     */
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go left to right and wrap when the next one, with its margins, would pass the
        // width. GONE children are skipped here and in onMeasure. The row step uses the tallest
        // child of the row with its margins, as onMeasure does.
        int width = getWidth();
        int cCount = getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        int cl = 0, ct = 0, cr = 0, cb = 0;
        int lHeight = 0;
        MarginLayoutParams cParams = null;

        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE)
                continue;
            cWidth = childView.getMeasuredWidth();
            cHeight = childView.getMeasuredHeight();
            cParams = (MarginLayoutParams) childView.getLayoutParams();

            // Example: width 300 and children 120 wide with 10 px side margins. The first child
            // spans 0 to 140, the second 140 to 280, and the third would end at 420, so it wraps.
            // A child wider than the whole row is still placed at the row start and extends past
            // the right edge.
            if (cl + cParams.leftMargin + cWidth + cParams.rightMargin > width) {
                cl = 0;
                ct += lHeight;
                lHeight = 0;
            }
            lHeight = Math.max(lHeight, cParams.topMargin + cHeight + cParams.bottomMargin);

            cr = cl + cParams.leftMargin + cWidth;
            cb = ct + cParams.topMargin + cHeight;
            cl += cParams.leftMargin;
            // The left edge is set after the left margin is added, and the top is offset by the
            // top margin.
            childView.layout(cl, ct + cParams.topMargin, cr, cb);
            cl += cWidth + cParams.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size, which the setMeasuredDimension call below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSelf = MeasureSpec.getSize(widthMeasureSpec);
        int heightSelf = MeasureSpec.getSize(heightMeasureSpec);
        int wModeSelf = MeasureSpec.getMode(widthMeasureSpec);
        int hModeSelf = MeasureSpec.getMode(heightMeasureSpec);
        int cCount = getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        int cl = 0, cr = 0;
        int width = 0;
        int height = 0;
        int lHeight = 0;
        MarginLayoutParams cParams = null;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE)
                continue;
            // measureChild accounts for this view's padding but not the child's margins. The
            // margins are added to the totals below instead.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            cWidth = childView.getMeasuredWidth();
            cHeight = childView.getMeasuredHeight();
            cParams = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = cWidth + cParams.leftMargin + cParams.rightMargin;
            int childHeight = cHeight + cParams.topMargin + cParams.bottomMargin;
            cr = cl + childWidth;
            if (cr > widthSelf) {
                // Records the finished row's width, or the child's own width if it is wider.
                width = Math.max(width, Math.max(cl, childWidth));
                height += lHeight;
                lHeight = childHeight;
                // the wrapped child starts the new line
                cl = childWidth;
            } else {
                lHeight = Math.max(lHeight, childHeight);
                cl = cr;
            }
        }
        // Adds the last row, which the loop never closes. Example: widthSelf 300 and three
        // 140-wide, 40-tall children give a width of 280 and a height of 80.
        width = Math.max(cl, width);
        height += lHeight;
        // Only EXACTLY keeps the given size. Other modes use the content size.
        if (wModeSelf != MeasureSpec.EXACTLY) {
            widthSelf = width;
        }
        if (hModeSelf != MeasureSpec.EXACTLY) {
            heightSelf = height;
        }
        setMeasuredDimension(widthSelf, heightSelf);
    }

    /**
     * 加载数据
     */
    public void reloadData() {

        // 清除之前产生的所有子View
        removeAllViews();
        // mAdapter must not be null here.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // 设置默认为没有选中
            mCheckedTagArray.put(i, false);
            // 获得对应的View
            final View childView = mAdapter.getView(i, null, this);
            // Views are always created fresh because convertView is null. Each view gets zero
            // margins.
            addView(childView, new MarginLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));

            final int position = i;

            // Replaces any click listener the adapter set on the view.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(JYGTagCloudLayout.this, childView, position);
                    }

                }
            });
        }
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(ListAdapter adapter) {

        // Unregisters from the old adapter so it no longer triggers reloads here.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        // Does not call reloadData, so the new adapter's items appear only after it reports a
        // change.
        removeAllViews();

        mAdapter = adapter;

        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);

        }
    }

    /**
     * 设置点击事件
     */
    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.mOnTagClickListener = tagClickListener;
    }

    /**
     * 添加点击标签时间监听器
     */
    public interface OnTagClickListener {
        void onItemClick(JYGTagCloudLayout parent, View view, int position);
    }

    /**
     * 监听数据改变
     */
    private class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds all children from scratch.
            reloadData();
        }

        @Override
        public void onInvalidated() {
            // Leaves the current children as they are.
            super.onInvalidated();
        }
    }

}
