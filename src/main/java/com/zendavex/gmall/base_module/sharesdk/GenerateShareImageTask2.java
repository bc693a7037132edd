/*
 * Builds a single-image share picture off screen using the same steps as the two-image task.
 * onPreExecute shows a progress dialog, reads only the picture URL from the params' "extra"
 * object, inflates a fixed layout, lays it out at screen size and starts one Glide load that
 * counts down a latch of one. doInBackground waits up to 8 seconds and then draws rlContent2 into
 * a bitmap, and onPostExecute passes that bitmap or null to the listener before doRecycle
 * dismisses the dialog and drops the references.
 */
package com.zendavex.gmall.base_module.sharesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class GenerateShareImageTask2 extends AsyncTask<Void, Void, Bitmap> {

    String TAG = "GenerateShareImageTask2";
    private WeakReference<Activity> contextRef;
    private RelativeLayout contentView;
    private GenerateImageListener2 listener;
    private ProgressDialog progressDialog;
    private CountDownLatch countDownLatch;

    String params;
    String goodsImgUrl;

    public GenerateShareImageTask2(Activity context, String params, GenerateImageListener2 listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        // A count of one matches the single image load; the failure path in onPreExecute also
        // counts it down once.
        this.countDownLatch = new CountDownLatch(1);
        this.params = params;

    }

    private void initView() {
        // No text is bound here; only ivGoods2 is filled, and the rest of the picture is whatever
        // the layout contains.
        View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_activity_share_image2, null);
        contentView = view.findViewById(R.id.rlContent2);
        layoutView(view);
        final ImageView ivGoods2 = contentView.findViewById(R.id.ivGoods2);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_square);
        Glide.with(contextRef.get())
                .asBitmap()
                .load(goodsImgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    // Only a successful load counts down, so a failed load makes doInBackground
                    // time out after 8 seconds and return null.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivGoods2.setImageBitmap(resource);
                        countDownLatch.countDown();
                    }
                });
    }

    /**
     * EXACTLY specs give the detached root the screen's size; without this pass the view has zero
     * size and cannot be drawn.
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
            // True only if the image arrived within 8 seconds; a timeout or interrupt leaves
            // takeSuccess false.
            takeSuccess = countDownLatch.await(8, TimeUnit.SECONDS);
            Log.e(TAG, "doInBackground continue");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Drawing happens on the worker thread after the image is set; a null result means a
        // timeout, an interrupt or a failure to read params.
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
            // If parsing throws, no load starts, and the task returns null without waiting.
            JSONObject jsonObject = JsonUtil.getJsonObject(new JSONObject(params), "extra");
            goodsImgUrl = JsonUtil.getString(jsonObject, "picture");
            initView();
        } catch (Exception e) {
            Log.e(TAG, "failed to prepare share image", e);
            contentView = null;
            // One countDown is enough because the count starts at one.
            countDownLatch.countDown();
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

    /**
     * Clears the weak reference and the listener; the task cannot run again afterwards.
     */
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
    public interface GenerateImageListener2 {
        public void onImageGenerated(Bitmap bitmap);
    }
}
