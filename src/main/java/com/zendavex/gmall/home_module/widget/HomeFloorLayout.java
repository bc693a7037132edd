/*
 * A vertical container that lets the user pull its content down to reveal a hidden header, with
 * damping, and classifies the depth of the pull into refresh or see-more states. Touch
 * interception picks out downward drags made while the content is at its top. onTouchEvent turns
 * the finger distance into a clamped scroll offset, and release handling either animates back,
 * starts a refresh, or reports see-more through the listener. A refresh holds the header open
 * until completeRefresh is called, which animates it back through Scroller and computeScroll.
 */
package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;

/**
 * 描述：楼层
 */
public class HomeFloorLayout extends LinearLayout{
    /**
     * Holds one of the five constants below. While a refresh runs, moves no longer change it, so
     * it keeps the value the last drag set.
     */
    private int mCurrentState;
    public static final int NORMAL = 0;
    public static final int PULL_TO_REFRESH = 1;
    public static final int RELEASE_TO_REFRESH = 2;
    public static final int REFRESING = 3;
    public static final int PULL_TO_SEE_MORE = 4;
    private Scroller mScroller;
    private FloorHeaderView mHeaderView;
    private View mContentView;
    private Context mContext;
    private int mHeaderHeight;
    private int mFooterHeight;
    private float downY;
    private int mTouchSlop;//最小滑动判定值
    private boolean isPullDownMotion;//是否是下拉动作
    /**
     * This is the offset at which the current drag started, not the live one. It is updated on
     * release and on each animation frame, and every move measures from it, so a new drag
     * continues from where the last one ended.
     */
    private int mScrollY;
    private int mMaxScrollHeight;
    private boolean isRefreshing;//是否正在刷新
    private OnRefreshListener listener;
    private boolean isIntercept;
    private int lastVisible;
    private String TAG = "HomeFloorLayout";

    public HomeFloorLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeFloorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The content moves half as far as the finger: a 300 px drag shifts it 150 px.
     */
    public static final float RATIO = 0.5f;//阻尼系数
    private boolean isFirst = true;

    /**
     * Worked example with a header of 1080 px: a 500 px drag from rest gives -250. That lies
     * between -432 (0.4H) and -216 (0.2H), so the state becomes RELEASE_TO_REFRESH. Any offset is
     * clamped to the range from -1296 to 0.
     */
    private void doPullDownMoveEvent(float moveY) {
        //阻尼
        int newScrollY = (int) (mScrollY - moveY * RATIO);
        if (newScrollY > 0) {
            //防止下拉偏移量多于Header高度，限定住最小拉动高度
            newScrollY = 0;
        }
        if (newScrollY < -mMaxScrollHeight) {//防止上拉偏移量多于Header高度，限定住最大拉动高度
            newScrollY = -mMaxScrollHeight;
        }
        scrollTo(0, newScrollY);

        // During a refresh the content still follows the finger, but the state and the header text
        // stay frozen.
        if (isRefreshing) {
            return;
        }

        if (newScrollY == 0) {//正常状态,未下拉到头部刷新高度
            mCurrentState = NORMAL;
            mHeaderView.onNormal();
        } else if (newScrollY <= 0 && newScrollY > (-mHeaderHeight * 0.2)) {//下拉刷新状态
            mCurrentState = PULL_TO_REFRESH;
            mHeaderView.onPullToRefresh(Math.abs(newScrollY));
        } else if (newScrollY <= -mHeaderHeight * 0.2 && newScrollY >= -mHeaderHeight * 0.4) {//松手刷新状态
            mCurrentState = RELEASE_TO_REFRESH;
            mHeaderView.onReleaseToRefresh(Math.abs(newScrollY));
        } else if (newScrollY <= -mHeaderHeight * 0.4 && newScrollY >= -mMaxScrollHeight) {//松手查看更多
            mCurrentState = PULL_TO_SEE_MORE;
            mHeaderView.onPullToSeeMore();
        }

    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {//返回true表示滚动没有结束
            scrollTo(0, mScroller.getCurrY());
            // Keeping the cached offset in step with the animation lets a drag that starts
            // mid-animation begin from the real position.
            mScrollY = mScroller.getCurrY();
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = (FloorHeaderView) findViewById(R.id.id_homefloorlayout_headerview);
        mContentView = findViewById(R.id.id_homefloorlayout_contentview);
        ivHeaderBg = (ImageView) findViewById(R.id.ivPullDownBg);
        // The header is as tall as the screen is wide, and its negative top margin places it fully
        // above the content, so scrolling to negative y brings it into view.
        mHeaderHeight = ScreenUtil.getScreenWidth(getContext()) / 1;
        LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.height = mHeaderHeight;
        layoutParams.topMargin = -mHeaderHeight;//隐藏 headerView
        mMaxScrollHeight = (int) (mHeaderHeight * 1.2);
        mHeaderView.setLayoutParams(layoutParams);
    }

    private boolean isEnablePullDown() {
        // A pull is allowed only when the content view's own scroll offset is zero.
        if (mContentView.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    private void resetHeaderLayout(int topMargin) {
        LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mHeaderView.requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void smoothScrollTo(int destY) {
        //滚动距离
        int dy = destY - mScrollY;
        // The animation runs 500 ms from the cached offset, not from getScrollY, and computeScroll
        // moves it forward each frame.
        mScroller.startScroll(0, mScrollY, 0, dy, 500);
        invalidate();
    }

    /**
     * Call this once the refresh started by onPullDownRefresh is done. It lets drags change state
     * again and slides the header away.
     */
    public void completeRefresh() {
        isRefreshing = false;
        mCurrentState = NORMAL;
        smoothScrollTo(0);
    }

    //只拦截下拉时容器的下拉行为
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh is showing the header, every event is taken here, so the children cannot
        // scroll under it.
        if (isRefreshing && mScrollY < 0 ) {
            return true;//下拉刷新，子容器不接受下拉事件
        }
        if (mScrollY >= 0 && isRefreshing) {//下拉刷新后，可以滚动展示头部footerview
            return false;
        }
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move of at least the touch slop, made while the content is at
                // its top, is taken. Upward or shorter moves stay with the children.
                if (Math.abs(event.getY() - downY) >= mTouchSlop && event.getY() - downY > 0) {//下拉
                    intercept = isEnablePullDown() ? true : false;
                    if (intercept) {
                        isPullDownMotion = true;
                    }
                }
                break;
        }
        Log.e(TAG, "onInterceptTouchEvent " + intercept);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // This runs when no child took the down event, so whether a pull is allowed is
                // decided here rather than in interception.
                isPullDownMotion = isEnablePullDown();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY() - downY;
                //下拉
                if (isPullDownMotion) {//超过临界值，触发下拉操作
                    doPullDownMoveEvent(moveY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPullDownMotion) {
                    doPullDownResult();
                }
                break;
        }
        // Every event is consumed, so once this view handles a gesture, its remaining events keep
        // coming here.
        return true;
    }

    private void doPullDownResult() {
        // The resting point is saved so the next drag or animation starts from it. A release in
        // the NORMAL state matches no case and changes nothing.
        mScrollY = getScrollY();
        switch (mCurrentState) {
            case PULL_TO_REFRESH://结束刷新,回归正常
                mCurrentState = NORMAL;
                mHeaderView.onNormal();
                smoothScrollTo(0);
                break;
            case RELEASE_TO_REFRESH://松手刷新
                if (!isRefreshing) {
                    // On the first release no scroll is started, so the header stays where the
                    // finger left it while the listener refreshes.
                    mHeaderView.onRefreshing();
                    isRefreshing = true;
                    if (listener != null) {
                        listener.onPullDownRefresh();
                    }
                } else {//正在刷新时，如果触摸还在滚动，顶部header就不能因为在边界值，边滚变动了
                    // During a refresh, only a header pulled past its full height is brought back
                    // to exactly -H. Shallower offsets are left where they are.
                    if (mScrollY < -mHeaderHeight) {
                        smoothScrollTo(-mHeaderHeight);
                    }
                }
                break;
            case PULL_TO_SEE_MORE://查看更多
                mCurrentState = PULL_TO_SEE_MORE;
                mHeaderView.onPullToSeeMore();
                smoothScrollTo(0);
                if (listener != null) {
                    listener.onPullToSeeMore();
                }
                break;
        }

    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }


    public interface OnRefreshListener {
        void onPullDownRefresh();//下拉刷新
        void onPullToSeeMore();//查看更多
    }

    private ImageView ivHeaderBg;

    public void setHeaderViewImg(String imgUrl){
        ivHeaderBg.setVisibility(VISIBLE);
        // A null or empty URL shows the bundled floor-not-open image instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext()).load(imgUrl).into(ivHeaderBg);
        } else {
            Glide.with(getContext()).load(Integer.valueOf(R.drawable.bg_floor_not_open)).into(ivHeaderBg);
        }
    }
}
