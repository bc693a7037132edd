/*
 * A bottom share popup whose three buttons are switched on by bits of the show mask. Its clicks
 * are forwarded to a SharePopupWindowListener set through setSharePopupWindowListener.
 * initListener runs once in the constructor, so the mask is fixed at construction, and hidden
 * buttons get no click handler. A share click calls the listener and then dismisses; the close
 * area only dismisses.
 */
package com.zendavex.gmall.base_module.sharesdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.gmall.base_module.R;

/**
 * Description：分享弹框
 */

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    int show;
    View contentView;
    TextView tvShareToFriends;
    TextView tvShareToMoments;
    TextView tvShareImage;
    FrameLayout flClose;
    SharePopupWindowListener listener;

    /**
     * Bit 2 (0b100) is friends, bit 1 is moments and bit 0 is save image; the default 0b0111 sets
     * all three.
     */
    int btn_moments_mask = 0b10;
    int btn_image_mask = 0b01;

    /**
     * 默认展示：分享给朋友、圈 以及 分享图片
     *
     * @param context
     */
    public SharePopupWindow(Context context) {
        this(context, 0b0111);
    }

    public SharePopupWindow(Context context, int show) {
        super();
        this.show = show;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        tvShareToFriends = (TextView) contentView.findViewById(R.id.tvShareToFriends);
        tvShareToMoments = (TextView) contentView.findViewById(R.id.tvShareToMoments);
        tvShareImage = (TextView) contentView.findViewById(R.id.tvShareImage);
        flClose = (FrameLayout) contentView.findViewById(R.id.flClose);

        initListener();

        setContentView(contentView);
        //设置pop宽高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置pop监听可获取焦点
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);

    }



    private void initListener() {
        // Compares the whole shifted value to 1, so friends shows only for masks 4 to 7. For
        // example, 0b1100 (12) shifts to 3 and hides it, while 0b101 (5) shows friends and image
        // but not moments.
        if ((show >> 2) == 1) {
            tvShareToFriends.setVisibility(View.VISIBLE);
            tvShareToFriends.setOnClickListener(this);
        } else {
            tvShareToFriends.setVisibility(View.GONE);
        }

        if ((show & btn_moments_mask) == btn_moments_mask) {
            tvShareToMoments.setVisibility(View.VISIBLE);
            tvShareToMoments.setOnClickListener(this);
        } else {
            tvShareToMoments.setVisibility(View.GONE);
        }

        if ((show & btn_image_mask) == btn_image_mask) {
            tvShareImage.setVisibility(View.VISIBLE);
            tvShareImage.setOnClickListener(this);
        } else {
            tvShareImage.setVisibility(View.GONE);
        }
        flClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvShareToFriends) {
            // With no listener set, a share button does nothing, not even dismiss.
            if (listener == null) return;
            listener.onShareToFriends();
        } else if (id == R.id.tvShareToMoments) {
            if (listener == null) return;
            listener.onShareToMoments();
        } else if (id == R.id.tvShareImage) {
            if (listener == null) return;
            listener.onShareImage();
        } else if (id != R.id.flClose) {
            return;
        }
        dismiss();
    }

    public void setSharePopupWindowListener(SharePopupWindowListener listener) {
        this.listener = listener;
    }

    public interface SharePopupWindowListener {
        void onShareToFriends();

        void onShareToMoments();

        void onShareImage();
    }

}
