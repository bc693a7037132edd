// Stand-in for RollViewPager (com.jude.rollviewpager): RollPagerView, a FrameLayout holding a ViewPager that
// goes round its adapter's real pages, a hint view along the bottom, optional auto-play, and item clicks
// reported with the real page position.
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final FrameLayout mHintContainer;
    private b_2 mHintView;
    private int mHintGravity = 1;
    private LoopPagerAdapter mAdapter;
    private int mLastRealCount = -1;
    private OnItemClickListener mOnItemClickListener;

    private int mPlayDelay;
    private boolean mPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances whatever the user is doing, unlike the library, which tracks recent touches and
     * holds off auto-play until the delay has passed since the last one.
     */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mAdapter == null || mAdapter.getRealCount() <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mAdapter.getCount()) {
                next = mAdapter.getStartPosition();
            }
            mViewPager.setCurrentItem(next, true);
            mHandler.postDelayed(this, mPlayDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHintContainer = new FrameLayout(context);
        int pad = d_2.a(context, 8);
        mHintContainer.setPadding(pad, pad, pad, pad);
        addView(mHintContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && mAdapter != null && mAdapter.getRealCount() > 0) {
                    mHintView.setCurrent(position % mAdapter.getRealCount());
                }
            }
        });
        setHintView(new ColorPointHintView(context, Color.parseColor("#E3AC42"), Color.parseColor("#88ffffff")));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        mAdapter = adapter;
        mLastRealCount = -1;
        mViewPager.setAdapter(adapter);
        onDataChanged(adapter);
    }

    public LoopPagerAdapter getAdapter() {
        return mAdapter;
    }

    /** Called by the adapter after its data changed: rebuilds the hint and starts a new round. */
    public void onDataChanged(LoopPagerAdapter adapter) {
        if (adapter != mAdapter) {
            return;
        }
        // The hint is built before the page moves, as the library does: moving calls setCurrent.
        initHint();
        int real = adapter.getRealCount();
        if (real != mLastRealCount) {
            mLastRealCount = real;
            mViewPager.setCurrentItem(adapter.getStartPosition(), false);
        }
        restartPlay();
    }

    private void initHint() {
        if (mHintView == null || mAdapter == null) {
            return;
        }
        int real = mAdapter.getRealCount();
        mHintView.initView(real, mHintGravity);
        if (real > 0) {
            mHintView.setCurrent(mViewPager.getCurrentItem() % real);
        }
    }

    /** Puts the hint (a View implementing the hint interface) along the bottom. */
    public void setHintView(b_2 hintView) {
        mHintContainer.removeAllViews();
        mHintView = hintView;
        if (hintView instanceof View) {
            View v = (View) hintView;
            if (v.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            mHintContainer.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        initHint();
    }

    public b_2 getHintView() {
        return mHintView;
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        mHintContainer.setPadding(left, top, right, bottom);
    }

    /** 0 left, 1 center, 2 right. */
    public void setHintGravity(int gravity) {
        mHintGravity = gravity;
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reports a click on the page showing real position {@code position}. */
    public void dispatchItemClick(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    // ---- auto play ----

    /** Milliseconds between pages; 0 or less turns auto-play off. */
    public void setPlayDelay(int delay) {
        mPlayDelay = delay;
        restartPlay();
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    public void resume() {
        restartPlay();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void restartPlay() {
        mHandler.removeCallbacks(mPlayTask);
        mPlaying = mPlayDelay > 0 && mAdapter != null && mAdapter.getRealCount() > 1;
        if (mPlaying) {
            mHandler.postDelayed(mPlayTask, mPlayDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
