package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.home_module.R;

/**
 * Home content: a top view (the home sections), then the category tabs
 * (id_stickynavlayout_indicator) and the goods pages (id_stickynavlayout_viewpager). Scrolling
 * up first scrolls the top view away until the tabs stick below the home toolbar, which lies over
 * this layout's top (status bar + home_toolbar_height); then the page's own list
 * (id_stickynavlayout_innerrv) scrolls. Scrolling down with the list at its top brings the top
 * view back. The listener gets every scroll offset and the largest one.
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private ViewPager mViewPager;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity, mMinimumVelocity;
    /** The home toolbar over this layout's top (status bar + home_toolbar_height): the tabs stick below it. */
    private final int mToolbarHeight;
    private float mLastY;
    private boolean mDragging;
    private OnStickyNavLayoutScrollListener scrollListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMaximumVelocity = config.getScaledMaximumFlingVelocity();
        mMinimumVelocity = config.getScaledMinimumFlingVelocity();
        mToolbarHeight = StatusBarUtils.getStatusHeight(context) + getResources().getDimensionPixelOffset(R.dimen.home_toolbar_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = getChildAt(0);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top view and the tabs take their full height (measured once each, not clamped to this
        // layout's height as LinearLayout's pass would); the pages fill the height below the tabs.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        measureChild(mTop, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (mNav != null) {
            measureChild(mNav, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int navHeight = mNav != null && mNav.getVisibility() != GONE ? mNav.getMeasuredHeight() : 0;
        if (mViewPager != null) {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            params.height = height - navHeight - mToolbarHeight;
            mViewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, params.height), MeasureSpec.EXACTLY));
        }
        int total = mTop.getMeasuredHeight() + navHeight
                + (mViewPager != null && mViewPager.getVisibility() != GONE ? mViewPager.getMeasuredHeight() : 0);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), Math.max(height, total));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    private int maxOffset() {
        return Math.max(0, mTop.getMeasuredHeight() - mToolbarHeight);
    }

    /** The current page's inner list, if it can still scroll towards its top. */
    private boolean innerCanScrollUp() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            View inner = page.findViewById(R.id.id_stickynavlayout_innerrv);
            if (inner instanceof RecyclerView && inner.isShown() && inner.canScrollVertically(-1)
                    && page.getLeft() - mViewPager.getScrollX() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean hidden = getScrollY() >= maxOffset();
                    // Up while the top view shows, or down when the tabs stick and the page's
                    // list is at its top.
                    if ((dy < 0 && !hidden) || (dy > 0 && hidden && !innerCanScrollUp() && ev.getY() > mNav.getBottom() - getScrollY())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        fling(-velocityY);
                    }
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Flings the content; a negative velocity goes towards the top. */
    public void fling(int velocityY) {
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxOffset());
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, maxOffset()));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (scrollListener != null) {
            scrollListener.onStickyNavLayoutScroll(y, maxOffset());
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public void setScrollListener(OnStickyNavLayoutScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnStickyNavLayoutScrollListener {
        void onStickyNavLayoutScroll(int verticalOffset, int maxOffset);
    }
}
