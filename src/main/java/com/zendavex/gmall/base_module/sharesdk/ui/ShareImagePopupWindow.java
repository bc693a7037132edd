/*
 * A full-screen popup that shows a share image and offers four actions: two share buttons that
 * pass the bitmap to MyShareUtil.shareImg with true or false, a save button that runs
 * SaveShareImageTask, and a close area. Every action dismisses the popup first. The bitmap is held
 * strongly and the activity weakly, and doRecycle releases both.
 */
package com.zendavex.gmall.base_module.sharesdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.sharesdk.MyShareUtil;
import com.zendavex.gmall.base_module.sharesdk.SaveShareImageTask;

import java.lang.ref.WeakReference;

/**
 * Describe: 展示分享的图片
 */

public class ShareImagePopupWindow extends PopupWindow implements View.OnClickListener {
    View contentView;
    ImageView ivContent;
    TextView tvShareToFriends;
    TextView tvShareToMoments;
    TextView tvShareImage;
    WeakReference<Activity> contextRef;
    Bitmap bmpContent;
    FrameLayout flClose;

    public ShareImagePopupWindow(Activity context, Bitmap bmpContent) {
        super();
        this.bmpContent = bmpContent;
        this.contextRef = new WeakReference<>(context);
        // Inflated without a parent, so the size comes from the MATCH_PARENT calls below rather
        // than the layout's root.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_image, null);
        tvShareToFriends = (TextView) contentView.findViewById(R.id.tvShareToFriends);
        tvShareToMoments = (TextView) contentView.findViewById(R.id.tvShareToMoments);
        tvShareImage = (TextView) contentView.findViewById(R.id.tvShareImage);
        ivContent = (ImageView) contentView.findViewById(R.id.ivContent);
        ivContent.setImageBitmap(bmpContent);
        tvShareImage.setText("保存图片");
        tvShareImage.setTextColor(context.getResources().getColor(R.color.white));
        tvShareToFriends.setTextColor(context.getResources().getColor(R.color.white));
        tvShareToMoments.setTextColor(context.getResources().getColor(R.color.white));
        flClose = (FrameLayout) contentView.findViewById(R.id.flClose);

        initListener();

        setContentView(contentView);
        //设置pop宽高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置pop监听可获取焦点
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);

    }

    private void initListener() {
        tvShareToMoments.setOnClickListener(this);
        tvShareToFriends.setOnClickListener(this);
        tvShareImage.setOnClickListener(this);
        flClose.setOnClickListener(this);
    }

    /**
     * Recycles the bitmap and drops the activity reference; run it at most once and only after the
     * popup is finished, since onClick and a second call both dereference contextRef.
     */
    public void doRecycle() {
        if (bmpContent != null) {
            bmpContent.recycle();
            bmpContent = null;
        }
        contextRef.clear();
        contextRef = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvShareToFriends) {
            dismiss();
            // The boolean, true here and false in the moments branch, is the only difference
            // between the two share calls; bitmap and activity are passed as they are, possibly
            // null.
            MyShareUtil.shareImg(contextRef.get(), bmpContent, true);
        } else if (id == R.id.tvShareToMoments) {
            dismiss();
            MyShareUtil.shareImg(contextRef.get(), bmpContent, false);
        } else if (id == R.id.tvShareImage) {
            dismiss();
            // Saving needs both a live bitmap and a live activity; if either is gone the popup is
            // already dismissed and nothing is saved.
            if (bmpContent == null || contextRef.get() == null) return;
            new SaveShareImageTask(contextRef.get()).execute(bmpContent);
        } else if (id == R.id.flClose) {
            dismiss();
        }
    }
}
