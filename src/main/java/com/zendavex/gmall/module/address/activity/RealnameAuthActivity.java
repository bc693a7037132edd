/*
 * Lets the user attach the front and back photos of an identity card and enter a name, mobile
 * number and card number, then returns all of them to the calling screen. A caller starts it with
 * startMeForResult, and initCardImage reads those extras back to prefill the fields and show any
 * images already uploaded. Tapping an add area records the side in the back flag and shows the
 * example dialog once. Later taps then check storage permission, open the gallery, resolve the
 * chosen file and upload it. The upload response is stored under whichever side back names. Save
 * packs the current values into a result Intent and finishes.
 */
package com.zendavex.gmall.module.address.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.address.widgets.IdCardExampleDialog;
import com.zendavex.gmall.module.address.widgets.IdCardWarnDialog;
import com.zendavex.gmall.module.api.FileApi;
import com.zendavex.gmall.module.bean.UploadIdcardResult;
import com.zendavex.gmall.module.util.FileUtil;
import com.zendavex.gmall.module.util.PermissionsUtils;
import com.zendavex.gmall.util.log.GELog;
import com.joker.a.c_2;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 身份认证页面
 */
public class RealnameAuthActivity extends GeBaseTitleActivity implements View.OnClickListener,
        IdCardExampleDialog.OnConfirmClickListener {

    private static final String TAG = RealnameAuthActivity.class.getSimpleName();
    /**
     * Request code for the gallery pick; onActivityResult only acts on results carrying this code.
     */
    private int PICK_PHOTO_CODE = 1000;
    /**
     * cardFront and cardBack hold the upload response's url value, while the *Url fields hold its
     * all_url value, which is what Glide displays; both pairs go back to the caller on save.
     */
    private String cardFront;
    private String cardBack;
    /**
     * Set by the most recent add tap; when an upload response arrives, it decides whether the
     * result fills the back or the front slot.
     */
    private boolean back = false;
    private String cardFrontUrl;
    private String cardBackUrl;
    private IdCardExampleDialog idCardExampleDialog;
    /**
     * Becomes true once the example dialog is confirmed, so later add taps skip the dialog and go
     * straight to the photo flow.
     */
    private boolean exampleDialogShowed = false;
    private ProgressDialog pd;
    private IdCardWarnDialog idCardWarnDialog;
    private String realName;
    private String realMobile;
    private String idCardNo;

    /**身份证正面移除按钮*/
    ImageView ivRemoveFront;
    /**身份证正面图片*/
    ImageView ivFront;
    /**点击添加身份证正面图片按钮*/
    LinearLayout llAddFront;
    /**身份证反面移除按钮*/
    ImageView ivRemoveBack;
    /**身份证反面图片*/
    ImageView ivBack;
    /**点击添加身份证反面图片按钮*/
    LinearLayout llAddBack;
    /**实名人手机号输入框*/
    EditText etRealMobile;
    /**实名人姓名输入框*/
    EditText etRealName;
    /**用户身份证号码*/
    EditText etIdCardNo;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ivRemoveFront = (ImageView) findV(R.id.ivRemoveFront);
        ivFront = (ImageView) findV(R.id.ivFront);
        llAddFront = (LinearLayout) findV(R.id.llAddFront);
        ivRemoveBack = (ImageView) findV(R.id.ivRemoveBack);
        ivBack = (ImageView) findV(R.id.ivBack);
        llAddBack = (LinearLayout) findV(R.id.llAddBack);
        etRealMobile = (EditText) findV(R.id.etRealMobile);
        etRealName = (EditText) findV(R.id.etRealName);
        etIdCardNo = (EditText) findV(R.id.etIdCardNo);
        // A single progress dialog is shared by every upload; it is shown before the request and
        // dismissed in both callbacks.
        pd = new ProgressDialog(this);
        pd.setMessage("图片上传中");

        tvTitle.setText("身份认证");
        tvRight.setText("保存");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRealNameInfoBack();
            }
        });

        idCardExampleDialog = new IdCardExampleDialog(this, this);
        idCardWarnDialog = new IdCardWarnDialog(this);

        // Must run after the views are found above, because it writes into the EditTexts and
        // toggles the image views.
        initCardImage();

        llAddBack.setOnClickListener(this);
        llAddFront.setOnClickListener(this);
        ivRemoveBack.setOnClickListener(this);
        ivRemoveFront.setOnClickListener(this);
    }

    private void initCardImage() {
        cardFrontUrl = getIntent().getStringExtra("frontUrl");
        cardBackUrl = getIntent().getStringExtra("backUrl");
        cardFront = getIntent().getStringExtra("cardFront");
        cardBack = getIntent().getStringExtra("cardBack");
        idCardNo = getIntent().getStringExtra("idCardNo");
        realName = getIntent().getStringExtra("realName");
        realMobile = getIntent().getStringExtra("realMobile");
        if (!TextUtils.isEmpty(idCardNo)){
            etIdCardNo.setText(idCardNo);
        }
        if (!TextUtils.isEmpty(realName)){
            etRealName.setText(realName);
        }
        if (!TextUtils.isEmpty(realMobile)){
            etRealMobile.setText(realMobile);
        }
        // An empty or missing URL clears that side, so its stored values become empty strings and
        // the add area is shown instead of the image.
        if (!TextUtils.isEmpty(cardFrontUrl)){
            showFrontImage(cardFrontUrl);
        }else {
            hideFrontImage();
        }
        if (!TextUtils.isEmpty(cardBackUrl)){
            showBackImage(cardBackUrl);
        }else {
            hideBackImage();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_realname_auth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code is ignored, and the current images stay
        // unchanged.
        if (requestCode == PICK_PHOTO_CODE && resultCode == RESULT_OK){
            // A URI that cannot be resolved to a path gives an empty string, which triggers the
            // toast below and no upload.
            String filepathFromUri = FileUtil.getFilepathFromUri(this, data.getData());
            if (!TextUtils.isEmpty(filepathFromUri)){
                Log.e(TAG,"filePath:"+filepathFromUri);
                File file = new File(filepathFromUri);
                Log.e(TAG, "fileName:" + file.getName());
                uploadIdCard(file);
            }else {
                toast("未能成功读取图片");
            }
        }
    }
    private void uploadIdCard(File file) {
        pd.show();
        FileApi.uploadIdCard(file, new Callback<UploadIdcardResult>() {
            @Override
            public void onFailure(Call<UploadIdcardResult> call, Throwable t) {
                GELog.e(TAG, t.getMessage());
                toast("图片过大或网络不稳定，请重试");
                pd.dismiss();
            }

            @Override
            public void onResponse(Call<UploadIdcardResult> call, Response<UploadIdcardResult> response) {
                // The dialog is dismissed before any check, so it closes on every response,
                // including the no-body case.
                pd.dismiss();
                UploadIdcardResult result = response.body();
                // 服务端出错时没有响应体
                if (result == null) {
                    toast("图片过大或网络不稳定，请重试");
                    return;
                }
                // An empty result field means success; any non-empty text is treated as an error
                // message and shown as-is, leaving both sides unchanged.
                if (TextUtils.isEmpty(result.getResult())) {
                    if (back) {
                        cardBack = result.getUrl();
                        cardBackUrl = result.getAll_url();
                        showBackImage(cardBackUrl);
                    } else {
                        cardFront = result.getUrl();
                        cardFrontUrl = result.getAll_url();
                        showFrontImage(cardFrontUrl);
                    }
                    toast("照片上传成功");
                    // After each successful upload the warning dialog is shown again.
                    idCardWarnDialog.show();
                } else {
                    toast(result.getResult());
                }

            }
        });
    }

    private void pickPhoto(){
        // Picks from the external image store, restricted to image MIME types; the result returns
        // to onActivityResult under PICK_PHOTO_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, PICK_PHOTO_CODE);
    }

    @Override
    public void onClick(View v) {
        // Add taps only set the side and start the flow; remove taps clear that side's stored
        // values immediately, with no server call.
        switch (v.getId()){
            case R.id.llAddFront:
                back = false;
                showIdCardExampleDialog();
                break;
            case R.id.llAddBack:
                back = true;
                showIdCardExampleDialog();
                break;
            case R.id.ivRemoveFront:
                hideFrontImage();
                break;
            case R.id.ivRemoveBack:
                hideBackImage();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏反面图片
     */
    private void hideBackImage() {
        // Both keys are reset to empty strings rather than null, so a save after removal sends
        // empty values for this side.
        cardBack = "";
        cardBackUrl = "";
        llAddBack.setVisibility(View.VISIBLE);
        ivRemoveBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * 隐藏正面图片
     */
    private void hideFrontImage() {
        cardFront = "";
        cardFrontUrl = "";
        llAddFront.setVisibility(View.VISIBLE);
        ivRemoveFront.setVisibility(View.GONE);
        ivFront.setVisibility(View.GONE);
    }

    /**
     * 展示反面图片
     * @param cardBackUrl
     */
    private void showBackImage(String cardBackUrl) {
        // Only visibility and the loaded image change here; callers set cardBack and cardBackUrl
        // themselves before calling.
        llAddBack.setVisibility(View.GONE);
        ivRemoveBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        Glide.with(this).load(cardBackUrl).into(ivBack);
    }



    /**
     * 展示正面图片
     * @param cardFrontUrl
     */
    private void showFrontImage(String cardFrontUrl) {
        llAddFront.setVisibility(View.GONE);
        ivRemoveFront.setVisibility(View.VISIBLE);
        ivFront.setVisibility(View.VISIBLE);
        Glide.with(this).load(cardFrontUrl).into(ivFront);
    }

    /**
     * 展示 身份证样例图
     */
    private void showIdCardExampleDialog() {
        // First tap shows the example dialog, whose confirm callback continues to
        // startActivityForPhoto; later taps call it directly.
        if (!exampleDialogShowed) {
            idCardExampleDialog.show();
        } else {
            startActivityForPhoto();
        }
    }

    @Override
    public void onConfirmClick() {
        exampleDialogShowed = true;
        startActivityForPhoto();
    }

    private final int FILE_CODE = 1001;
    private void startActivityForPhoto() {
        // With write permission already held, the gallery opens only when external storage reports
        // MEDIA_MOUNTED; otherwise a long toast is shown.
        if (PermissionsUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                pickPhoto();
            }else {
                Toast.makeText(this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
            }
        }else {
            // Without the permission, a request is made under FILE_CODE; the proxy forwards a
            // grant or denial for 1001 to the two handlers below.
            com.joker.api.b_2.a(this).a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .a(new int[]{FILE_CODE}).n();
        }
    }

    @c_2(a = FILE_CODE)
    public void onPermissionsGranted(int requestCode){
        // Repeats the mounted-storage check from startActivityForPhoto, so a grant continues
        // straight into the gallery pick.
        if (requestCode == FILE_CODE){
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                pickPhoto();
            }else {
                Toast.makeText(this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    @com.joker.a.b_2(a = FILE_CODE)
    public void onPermissionsDenied(int requestCode){
        // A denial only shows a toast, so the user has to tap add again to retry.
        Toast.makeText(this, "拒绝权限app无法正常使用，请到设置中授权", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the request code and grant results on before the base class handles them.
        com.joker.api.b_2.a(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setRealNameInfoBack(){
        Intent intent = new Intent();
        // Uses the same extra keys that initCardImage reads, so a caller can pass these values
        // back through startMeForResult to reopen the screen prefilled; the text fields are
        // trimmed.
        intent.putExtra("cardBack", cardBack).putExtra("cardFront", cardFront)
        .putExtra("backUrl", cardBackUrl).putExtra("frontUrl", cardFrontUrl)
                .putExtra("realName", etRealName.getText().toString().trim())
                .putExtra("realMobile", etRealMobile.getText().toString().trim())
                .putExtra("idCardNo", etIdCardNo.getText().toString().trim());
        // The result is always RESULT_OK; this screen does not check that any field or image is
        // present.
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Starts the screen for a result under the caller's request code, which comes back in the
     * caller's onActivityResult; null arguments prefill nothing, because initCardImage skips empty
     * values.
     */
    public static void startMeForResult(Activity activity, int KYCAUTH_CODE, String cardFront,
                                        String cardBack, String frontUrl, String backUrl,
                                        String idCardNo, String realName, String realMobile) {
        Intent intent = new Intent(activity, RealnameAuthActivity.class);
        intent.putExtra("frontUrl", frontUrl).putExtra("backUrl", backUrl)
        .putExtra("cardBack", cardBack).putExtra("cardFront", cardFront)
                .putExtra("idCardNo", idCardNo).putExtra("realName", realName)
                .putExtra("realMobile", realMobile);
        activity.startActivityForResult(intent, KYCAUTH_CODE);
    }
}
