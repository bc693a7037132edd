/*
 * Broadcaster screen. initView binds the preview surface, the push-URL field and the start and
 * stop buttons, and registers mCallback for surface lifecycle events. initData asks LiveApi for a
 * push URL and writes it into the field. On failure or a server error it shows a dialog whose OK
 * button closes the screen, so any error ends the screen. The success callback writes to
 * etPushUrl, so initView must have bound it before the response returns.
 */
package com.zendavex.gmall.module.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.module.api.LiveApi;

import retrofit2.Call;

/**
 * 主播端
 */
public class LivePushActivity extends GeBaseTitleActivity implements View.OnClickListener{
    SurfaceView surfaceView;
    EditText etPushUrl;
    Button start;
    Button stop;
    boolean mAsync = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    public void initData() {
        LiveApi.getPushUrl(new BaseResultCallback<String>() {
            @Override
            public void onFail(Call call, Throwable t) {
                // On a network failure the dialog shows the Throwable's message.
                showDialog(LivePushActivity.this, t.getMessage());
            }

            @Override
            public void onError(int code, String message) {
                showDialog(LivePushActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                etPushUrl.setText(response);
            }
        });
    }

    @Override
    public void initView() {
        surfaceView = findV(R.id.surfaceView);
        etPushUrl = findV(R.id.etPushUrl);
        start = findV(R.id.start);
        stop =findV(R.id.stop);
        // mCallback is a field initialiser, assigned at construction, so it is already non-null
        // when registered here.
        surfaceView.getHolder().addCallback(mCallback);
        start.setOnClickListener(this);
        stop.setOnClickListener(this);
    }

    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start:
                break;
            case R.id.stop:
                break;
        }
    }

    private void showDialog(Context context, String message) {
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // method returns early instead.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("错误提示");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the activity is the only way out of the dialog's OK button.
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
