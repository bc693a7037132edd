// Stand-in for SmartRefreshLayout 1.0.x: a ViewGroup wrapping one content child, with a header shown
// while refreshing and a footer shown while loading more. Refresh and load-more start from code
// (autoRefresh/autoLoadmore), from a plain pull gesture past the content's ends, or (auto load-more)
// when the content is scrolled to its end. Short names are the decompiler's, as the app calls them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.b_2;
import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends ViewGroup implements h {

    private static b_2 sHeaderCreater;
    private static a_2 sFooterCreater;

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private View mContent;
    private e mHeader;
    private d_2 mFooter;
    private int mState = STATE_NONE;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mLoadmoreFinished;

    private com.scwang.smartrefresh.layout.d.d_2 mRefreshListener;
    private com.scwang.smartrefresh.layout.d.b_2 mLoadmoreListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(b_2 creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(a_2 creater) {
        sFooterCreater = creater;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
        ensureHeaderFooter();
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof e && mHeader == null) {
                mHeader = (e) child;
            } else if (child instanceof d_2 && mFooter == null) {
                mFooter = (d_2) child;
            } else if (mContent == null && (mHeader == null || child != mHeader.getView())
                    && (mFooter == null || child != mFooter.getView())) {
                mContent = child;
                watchContent(child);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof e) && !(child instanceof d_2)
                && (mHeader == null || child != mHeader.getView())
                && (mFooter == null || child != mFooter.getView())) {
            mContent = child;
            watchContent(child);
        }
    }

    private void watchContent(View content) {
        content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (mEnableAutoLoadmore && !v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                    autoLoadmore();
                }
            }
        });
    }

    private void ensureHeaderFooter() {
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
        }
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
        }
        attachPart(mHeader.getView());
        attachPart(mFooter.getView());
        updateParts();
    }

    private void attachPart(View part) {
        if (part.getParent() == null) {
            addView(part, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void updateParts() {
        if (mHeader != null) {
            // The header and footer are only switched between shown and gone here, and they take
            // room in the layout at once. The library instead slides them into view by moving the
            // content with the pull, and animates them away when finished.
            mHeader.getView().setVisibility(mState == STATE_REFRESHING ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(mState == STATE_LOADING ? VISIBLE : GONE);
        }
        requestLayout();
    }

    public e getRefreshHeader() {
        return mHeader;
    }

    public d_2 getRefreshFooter() {
        return mFooter;
    }

    // ---- measuring ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxH = Math.max(maxH, child.getMeasuredHeight());
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(maxH, height) : maxH;
        }
        if (mContent != null && mContent.getVisibility() != GONE
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int headerH = visibleHeight(mHeader == null ? null : mHeader.getView());
        int footerH = visibleHeight(mFooter == null ? null : mFooter.getView());
        if (mHeader != null && headerH > 0) {
            mHeader.getView().layout(0, 0, width, headerH);
        }
        if (mContent != null) {
            // Unlike the library, whose content offset follows the finger and its animations, the
            // offset here depends only on which part is showing. A 60px header puts the content's
            // top at 60, and a 50px footer puts it at -50, hiding the content's first 50px above
            // the layout.
            int top = headerH - footerH;
            mContent.layout(0, top, mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mFooter != null && footerH > 0) {
            mFooter.getView().layout(0, height - footerH, width, height);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean part = child == mContent || (mHeader != null && child == mHeader.getView())
                    || (mFooter != null && child == mFooter.getView());
            if (!part && child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    private static int visibleHeight(View v) {
        return v == null || v.getVisibility() == GONE ? 0 : v.getMeasuredHeight();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- pull gesture: a pull past the content's top refreshes, past its bottom loads more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadmore && !contentCanScroll(1)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                mDragging = false;
                // A release more than twice the touch slop away starts a refresh or load-more at
                // once, and nothing follows the finger during the drag. The library moves the
                // content with the pull and refreshes only when the pull is released past the
                // header's height.
                if (dy > mTouchSlop * 2) {
                    autoRefresh();
                } else if (dy < -mTouchSlop * 2) {
                    autoLoadmore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean contentCanScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    // ---- listeners ----

    /** setOnRefreshListener */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.d.d_2 listener) {
        mRefreshListener = listener;
        return this;
    }

    /** setOnLoadmoreListener */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.d.b_2 listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.d.d_2 listener) {
        return a(listener);
    }

    public SmartRefreshLayout setOnLoadmoreListener(com.scwang.smartrefresh.layout.d.b_2 listener) {
        return a(listener);
    }

    // ---- switches ----

    /** setEnableLoadmore */
    public SmartRefreshLayout a(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** setEnableRefresh */
    public SmartRefreshLayout b(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    /** setEnableAutoLoadmore (load more when the content is scrolled to its end) */
    public SmartRefreshLayout g(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** setLoadmoreFinished: true means there is no more data, so load-more no longer starts */
    public SmartRefreshLayout o(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) {
            mFooter.onLoadmoreFinished(finished);
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        return a(enable);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        return b(enable);
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        return g(enable);
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        return o(finished);
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    // ---- state ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean s() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean t() {
        return mState == STATE_LOADING;
    }

    @Override
    public boolean isRefreshing() {
        return s();
    }

    @Override
    public boolean isLoading() {
        return t();
    }

    @Override
    public SmartRefreshLayout o() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout p() {
        return finishLoadmore(0);
    }

    /** finishRefresh(delayed) */
    public SmartRefreshLayout i(int delayed) {
        return finishRefresh(delayed);
    }

    /**
     * This finishes at once, through finishRefresh(0). The library's no-argument finishRefresh
     * waits until the refresh has lasted about a second, so its header animation can be seen.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        return o();
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return p();
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    mState = STATE_NONE;
                    if (mHeader != null) {
                        mHeader.onRefreshStateChanged(false);
                    }
                    updateParts();
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(r, delayed);
        } else {
            r.run();
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) {
                    mState = STATE_NONE;
                    if (mFooter != null) {
                        mFooter.onLoadingStateChanged(false);
                    }
                    updateParts();
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(r, delayed);
        } else {
            r.run();
        }
        return this;
    }

    @Override
    public boolean u() {
        return autoRefresh();
    }

    /**
     * Enters the refreshing state at once (so isRefreshing answers true) and tells the refresh
     * listener on the next turn of the main looper.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        if (mHeader == null) {
            ensureHeaderFooter();
        }
        mHeader.onRefreshStateChanged(true);
        updateParts();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Enters the loading state at once and tells the load-more listener on the next turn of the
     * main looper; does nothing while busy, when disabled, or once the data is marked finished.
     */
    @Override
    public boolean autoLoadmore() {
        if (mState != STATE_NONE || !mEnableLoadmore || mLoadmoreFinished) {
            return false;
        }
        mState = STATE_LOADING;
        if (mFooter == null) {
            ensureHeaderFooter();
        }
        mFooter.onLoadingStateChanged(true);
        updateParts();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING && mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }
}
