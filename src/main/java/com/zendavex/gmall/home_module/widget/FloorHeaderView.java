/*
 * A header view for a floor that only switches the text of its tvState label to match the pull
 * state its parent reports. The label is bound once inflation finishes, so the state methods are
 * meant to be called only after onFinishInflate.
 */
package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.gmall.home_module.R;

//楼层头部
public class FloorHeaderView extends FrameLayout {

    public FloorHeaderView(@NonNull Context context) {
        super(context);
    }

    public FloorHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloorHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Stays null until onFinishInflate finds the child with id tvState in the inflated layout.
     */
    TextView tvState;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvState = (TextView) findViewById(R.id.tvState);
    }

    //正常
    public void onNormal(){
        tvState.setText("继续下拉刷新");
    }
    //下拉刷新
    public void onPullToRefresh(int offsetY){
        // Shows the same prompt as onNormal, whatever offsetY is.
        tvState.setText("继续下拉刷新");
    }
    //松手刷新
    public void onReleaseToRefresh(int offsetY){
        // Unlike the pull state, this is shown once the pull is deep enough that letting go starts
        // a refresh.
        tvState.setText("松开手指立刻刷新");
    }
    //松手查看更多
    public void onPullToSeeMore(){
        tvState.setText("松开手指查看更多");
    }
    //正在刷新
    public void onRefreshing(){
        tvState.setText("正在刷新");
    }

}
