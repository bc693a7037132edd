/*
 * Bottom share sheet for a rebate offer, with share-to-friends, share-to-moments and cancel
 * buttons, a line showing the rate and estimated amount, and a line showing the end date. The
 * constructor inflates the content, binds the views and click handling, then sets the window to
 * full width, content height, focusable and animated. Callers set money, money_rate and
 * shareEndDate and then call showFromBottom, which writes those values into the text just before
 * showing. Share taps reach the caller through FxzSharePopupWindowListener.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavex.gmall.base_module.sharesdk.ui.BasePopupWindow;
import com.zendavex.gmall.goods_detail_module.R;

public class FxzSharePopupWindow extends BasePopupWindow implements View.OnClickListener{

    private TextView tvShareToFriends,tvShareToMoments,tvCancel;
    private Context mContext;
    private View contentView;
    private FxzSharePopupWindowListener listener;
    private String money,money_rate;
    private TextView tvShareDate,tvShareMoney;
    private String shareEndDate;

    public FxzSharePopupWindow(Activity activity) {
        super(activity);
        // Inflated without a parent; the width and height set on the window below decide its size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_fxz_share, null);
        mContext = activity;
        initView();
        initListener();

        setContentView(contentView);
        //设置弹出窗体的高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void initListener() {
        tvShareToFriends.setOnClickListener(this);
        tvShareToMoments.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        tvShareToFriends = contentView.findViewById(R.id.tvShareToFriends);
        tvShareToMoments = contentView.findViewById(R.id.tvShareToMoments);
        tvCancel = contentView.findViewById(R.id.tvCancel);
        tvShareDate = contentView.findViewById(R.id.tvFxzDate);
        tvShareMoney = contentView.findViewById(R.id.tvFxzMoney);
    }

    public String getMoney() {
        return money;
    }

    public String getShareEndDate() {
        return shareEndDate;
    }

    @Override
    public void onClick(View v) {
        // A share button with no listener returns early and leaves the sheet open; with a listener
        // it notifies and then dismisses. Cancel only dismisses, and any other id does nothing.
        int id = v.getId();
        if (id == R.id.tvShareToFriends) {
            if (listener == null){
                return;
            }
            listener.onShareToFriends();
        } else if (id == R.id.tvShareToMoments) {
            if (listener == null){
                return;
            }
            listener.onShareToMoments();
        } else if (id != R.id.tvCancel) {
            return;
        }
        dismiss();
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_rate(String money_rate) {
        this.money_rate = money_rate;
    }

    public void setShareEndDate(String shareEndDate) {
        this.shareEndDate = shareEndDate;
    }

    public void setSharePopupWindowListener(FxzSharePopupWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFromBottom(View v) {
        // Values are concatenated as they stand, so any value left unset shows as the word null.
        tvShareMoney.setText("返利比例："+money_rate+" (预计佣金"+money+"元)");
        tvShareDate.setText("返利截止时间："+shareEndDate);
        super.showFromBottom(v);
    }

    public interface FxzSharePopupWindowListener{
        void onShareToFriends();
        void onShareToMoments();
    }
}
