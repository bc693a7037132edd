/*
 * Builds a share picture off screen and hands it to a listener as a Bitmap. onPreExecute, on the
 * UI thread, shows a progress dialog, reads the fields from the params JSON, inflates one of two
 * layouts, lays it out at screen size and starts two Glide loads whose callbacks count down the
 * shared latch. doInBackground waits up to 8 seconds on that latch and, if it opened and a content
 * view exists, draws that view into a bitmap. onPostExecute passes the result, which may be null,
 * to the listener, and doRecycle then dismisses the dialog and drops the listener and activity
 * reference.
 */
package com.zendavex.gmall.base_module.sharesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.base_module.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GenerateShareImageTask extends AsyncTask<Void, Void, Bitmap> {

    String TAG = "GenerateShareImageTask";
    /**
     * Held weakly and cleared in doRecycle, so any get() after recycling returns null.
     */
    private WeakReference<Activity> contextRef;
    /**
     * The rlContent subview that is drawn into the bitmap; set to null when params cannot be read,
     * which makes doInBackground return null.
     */
    private RelativeLayout contentView;
    private GenerateImageListener listener;
    private ProgressDialog progressDialog;
    private CountDownLatch countDownLatch;

    /**
     * Raw JSON string; the fields below stay null until onPreExecute fills them from its "extra"
     * object.
     */
    String params;
    String goodsImgUrl;
    String codeImgUrl;
    String oldPrice;
    String price;
    String tag;
    String goodsName;
    /**
     * Exactly "activity" selects the title/content layout; any other value, null included, selects
     * the goods layout.
     */
    String type;
    String title;
    String content;

    public GenerateShareImageTask(Activity context, String params, GenerateImageListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        // Count of 2 is one for the goods image and one for the code image. Each load callback
        // counts down once, so the count reaches zero when both are set, or when onPreExecute
        // cannot read params and releases it.
        this.countDownLatch = new CountDownLatch(2);
        this.params = params;

    }

    /**
     * Inflated with a null parent, so the view is detached and gets no size until layoutView runs.
     * The Glide loads are asynchronous, so this returns before either image is set.
     */
    private void initView() {
        View view;
        if ("activity".equals(type)) {
            view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_activity_share_image, null);
            contentView = view.findViewById(R.id.rlContent);
            TextView tvTitle = contentView.findViewById(R.id.tvTitle);
            TextView tvContent = contentView.findViewById(R.id.tvContent);
            tvTitle.setText(title);
            tvContent.setText(content);
        } else {
            view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_share_image, null);
            contentView = view.findViewById(R.id.rlContent);
            TextView tvPrice = contentView.findViewById(R.id.tvPrice);
            TextView tvOldPrice = contentView.findViewById(R.id.tvOldPrice);
            ImageView tagImageView = contentView.findViewById(R.id.ivGoodsTag);
            // ORs the strike-through bit into the existing paint flags so that flags already set
            // are kept.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            TextView tvGoodsName = contentView.findViewById(R.id.tvGoodsName);

            tvPrice.setText(price);
            tvOldPrice.setText(oldPrice);
            tvGoodsName.setText(goodsName);

            // Exact matches pick one of four badge drawables; any other tag, or null, leaves the
            // ImageView as the layout defines it.
            if ("自营".equals(tag)) {
                tagImageView.setImageResource(R.drawable.icon_goods_from_ge);
            } else if ("超市".equals(tag)) {
                tagImageView.setImageResource(R.drawable.icon_goods_from_gmart);
            } else if ("海外购".equals(tag)) {
                tagImageView.setImageResource(R.drawable.icon_goods_from_overseas);
            } else if ("专柜".equals(tag)) {
                tagImageView.setImageResource(R.drawable.icon_goods_from_zhuangui);
            }
        }
        // Must come before drawing: a detached view is never laid out by the system, so without
        // this getWidth and getHeight stay 0.
        layoutView(view);

        final ImageView ivGoods = contentView.findViewById(R.id.ivGoods);
        final ImageView ivCode = contentView.findViewById(R.id.ivCode);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_square);
        Glide.with(contextRef.get())
                .asBitmap()
                .load(goodsImgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    // Only the success callback counts down. A load that fails never releases its
                    // share of the latch, so the wait runs until its 8 second timeout.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivGoods.setImageBitmap(resource);
                        countDownLatch.countDown();
                    }
                });
        Glide.with(contextRef.get())
                .asBitmap()
                .load(codeImgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCode.setImageBitmap(resource);
                        countDownLatch.countDown();
                    }
                });
    }

    /**
     * EXACTLY specs force the root to the screen size, for example 1080 by 1920 on such a screen;
     * contentView then gets whatever size the layout gives it inside that root.
     */
    private void layoutView(View view) {
        int width = ScreenUtil.getScreenWidth(contextRef.get());
        int height = ScreenUtil.getScreenHeight(contextRef.get());
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        boolean takeSuccess = false;
        try {
            takeSuccess = countDownLatch.await(8, TimeUnit.SECONDS);
            Log.e(TAG, "doInBackground continue");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Null when the wait timed out, was interrupted or parsing failed; otherwise the view,
        // with both images already set, is drawn here off the UI thread.
        return takeSuccess && contentView != null ? createImageFromView(contentView) : null;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog == null && contextRef.get() != null) {
            progressDialog = new ProgressDialog(contextRef.get());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在生成图片");
        }
        progressDialog.show();
        try {
            // All fields come from the "extra" object of params. If any step throws, initView is
            // skipped and no load starts. The error is logged, the latch is released, and
            // doInBackground returns null at once.
            JSONObject jsonObject = JsonUtil.getJsonObject(new JSONObject(params), "extra");
            goodsImgUrl = JsonUtil.getString(jsonObject, "photo");
            codeImgUrl = JsonUtil.getString(jsonObject, "qrcode");
            oldPrice = JsonUtil.getString(jsonObject, "show_price");
            price = JsonUtil.getString(jsonObject, "price");

            tag = JsonUtil.getString(jsonObject, "tag");
            goodsName = JsonUtil.getString(jsonObject, "goods_name");
            type = JsonUtil.getString(jsonObject, "type");
            title = JsonUtil.getString(jsonObject, "title");
            content = JsonUtil.getString(jsonObject, "content");
            initView();
        } catch (Exception e) {
            Log.e(TAG, "share params could not be read", e);
            contentView = null;
            // Counts down whatever is left, so the latch opens at once and the wait does not block
            // for the full 8 seconds.
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }


    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (null != listener) {
            listener.onImageGenerated(bitmap);
        }
        doRecycle();
    }

    @Override
    protected void onCancelled() {
        doRecycle();
    }

    public void doRecycle() {
        dissmissDialog();
        this.listener = null;
        contextRef.clear();
    }

    private void dissmissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 绘制布局视图，得到bitmap
     */
    private Bitmap createImageFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 生成bitmap后续处理，在UI线程执行
     */
    public interface GenerateImageListener {
        public void onImageGenerated(Bitmap bitmap);
    }
}
