/*
 * Lets the user view and edit profile fields (avatar, nickname, birthday and sex) and save them.
 * initData fills the sex options and loads the current profile from PersonalInfoApi into the
 * views. Birthday and sex picks are written into updateInfoMap as they happen, and the nickname is
 * added only at save time. Saving sends just the collected fields and closes the screen, or closes
 * at once if nothing was collected. The avatar follows its own path: storage permissions, a
 * gallery pick, an upload right after the pick, and a reload of the image from the URL the server
 * returns.
 */
package com.zendavex.gmall.module.personal.activity;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.DateUtils;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.module.api.FileApi;
import com.zendavex.gmall.module.api.PersonalInfoApi;
import com.zendavex.gmall.module.personal.model.UserInfoBean;
import com.zendavex.gmall.module.util.FileUtil;
import com.zendavex.gmall.module.util.JXPermissionUtil;
import com.zendavex.gmall.module.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类名: UserInfoEditActivity
 * 功能: 用户个人信息
 */
public class UserInfoEditActivity extends GeBaseTitleActivity implements View.OnClickListener {
    /**
     * Request code shared by the gallery pick in startImageChooseActicity and its result check in
     * onActivityResult.
     */
    private static final int REQUEST_UPLOAD_FILE_CODE = 1000;

    TimePickerView pvTime;
    OnOptionsSelectListener optionsSelectListener;

    List<String> sexList;
    OptionsPickerView pvSex;

    ImageView ivHead;
    RelativeLayout rlHeadImg, rlBirthday, rlSex;
    TextView tvBirthday, tvSex;
    EditText etNickName;

    /**
     * Created on the first avatar tap and reused on later taps.
     */
    JXPermissionUtil permissionUtil;
    private String[] uploadHeadImgPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Fields to send on save, keyed by server parameter name: birthday, sex and nike_name. Entries
     * persist across taps, so a save that failed resends the earlier picks on the next try.
     */
    Map<String, String> updateInfoMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public void initView() {

        ivHead = (ImageView) findViewById(R.id.ivHead);
        rlHeadImg = (RelativeLayout) findViewById(R.id.rlHeadImg);
        etNickName = (EditText) findViewById(R.id.etNickName);
        rlBirthday = (RelativeLayout) findViewById(R.id.rlBirthday);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        rlSex = (RelativeLayout) findViewById(R.id.rlSex);
        tvSex = (TextView) findViewById(R.id.tvSex);

        rlHeadImg.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        // The title bar's right text serves as the save button.
        tvRight.setOnClickListener(this);
        tvTitle.setText("个人信息");
        tvRight.setText("保存");

        // 时间选择控件初始化
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The birthday is stored as yyyy-MM-dd in both the label and updateInfoMap; for
                // example, a picked date of 5 March 1990 becomes 1990-03-05.
                String dateStr = DateUtils.formartDate(date, "yyyy-MM-dd");
                tvBirthday.setText(dateStr);
                updateInfoMap.put("birthday", dateStr);
            }
        }).a();

    }

    @Override
    public void initData() {
        // Option order matters: the picker index plus one becomes the sex code sent to the server,
        // so 男 is 1 and 女 is 2.
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        initSexPicker();

        // Load failures are ignored, leaving the layout's default values in the views.
        PersonalInfoApi.getUserInfo(new BaseJYGCallback<UserInfoBean>() {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                setUpUserInfo(response.body());
            }

            @Override
            public void onFail(Call call, Throwable throwable) {

            }
        });
    }

    private void initSexPicker() {
        optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int optionsjx, View v) {
                //返回的分别是三个级别的选中位置
                String tx = sexList.get(options1);
                tvSex.setText(tx);
                // Index 0 (男) is sent as "1" and index 1 (女) as "2", which matches the "2" check
                // in setUpUserInfo.
                updateInfoMap.put("sex", (options1 + 1) + "");
            }
        };

        pvSex = new OptionsPickerBuilder(this, optionsSelectListener)
                .b(getString(R.string.pickerview_cancel))
                .a(getString(R.string.pickerview_submit))
                .j(18).i(16).h(16)
                .c("选择性别")//标题
                .g(getResources().getColor(R.color.black))
                .k(Color.parseColor("#e3e3e3"))
                .l(getResources().getColor(R.color.black))
                .a(1.6f)
                .f(getResources().getColor(R.color.white))
                .e(getResources().getColor(R.color.white))
                .a(getResources().getColor(R.color.eticket_detail_button_color))
                .b(getResources().getColor(R.color.eticket_detail_button_color))
                .c(true)
                .a();
        // The option list is attached after the picker is built, so sexList must already be
        // filled; initData fills it before calling this method.
        pvSex.a(sexList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHeadImg:
                chooseHeadImg();
                break;
            case R.id.rlBirthday:
                pvTime.d();
                break;
            case R.id.rlSex:
                pvSex.d();
                break;
            case R.id.tvRight:
                updateUserInfo();
                break;
        }
    }

    private void chooseHeadImg() {
        if (permissionUtil == null) {
            permissionUtil = new JXPermissionUtil();
        }
        // Both storage permissions are requested with request code 0. The gallery opens only when
        // they are granted; otherwise a toast says the feature cannot be used.
        permissionUtil.requestPermissions(this, 0, uploadHeadImgPermissions, new JXPermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                startImageChooseActicity();
            }

            @Override
            public void onDenied() {
                Toast.makeText(UserInfoEditActivity.this, "权限被拒绝，无法使用该功能", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startImageChooseActicity() {
        // ACTION_PICK on the external images collection, limited to image MIME types, lets the
        // user select one existing photo.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_UPLOAD_FILE_CODE);
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        String nickName = etNickName.getText().toString().trim();
        // The placeholder 未知, which setUpUserInfo shows for a missing nickname, is not sent back
        // as a real name, and an empty field is skipped too.
        if (!TextUtils.isEmpty(nickName) && !"未知".equals(nickName)) {
            updateInfoMap.put("nike_name", nickName);
        }

        // With nothing collected, the screen just closes without sending a request.
        if (updateInfoMap.isEmpty()) {
            finish();
        } else {
            PersonalInfoApi.updateUserInfo(updateInfoMap, new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    toast("个人信息修改成功");
                    // After a successful save, the values from the map are reported to the app
                    // tracker before the screen closes.
                    YgTrackManager.getInstance().getAppTrack().profileSet(
                            updateInfoMap.get("birthday"),
                            updateInfoMap.get("nike_name"),
                            String.valueOf(updateInfoMap.get("sex")),
                            "示例商城",
                            "",
                            ""
                    );
                    finish();
                }

                @Override
                public void onFail(Call call, Throwable throwable) {
                    // On failure the screen stays open and updateInfoMap keeps its entries for
                    // another save.
                    toast(R.string.server_error_txt);
                }
            });
        }

    }

    private void setUpUserInfo(UserInfoBean user) {
        loadHeadImg(user.getHead_img());

        // A missing birthday or nickname shows 未知; updateUserInfo relies on that exact text so it
        // is not saved as a nickname.
        tvBirthday.setText(TextUtils.isEmpty(user.getBirthday()) ? "未知" : user.getBirthday());
        etNickName.setText(TextUtils.isEmpty(user.getNike_name()) ? "未知" : user.getNike_name());

        // Sex code "2" shows 女, any other non-empty value shows 男, and an empty value shows 未知.
        if (TextUtils.isEmpty(user.getSex())) {
            tvSex.setText("未知");
        } else if ("2".equals(user.getSex())) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the gallery request is handled; a cancelled pick returns a
        // different result code and is ignored here.
        if (requestCode == REQUEST_UPLOAD_FILE_CODE && resultCode == RESULT_OK) {
            //upload image
            Uri uri = data.getData();
            // The content Uri is resolved to a file path; if that yields nothing, a toast is shown
            // and nothing is uploaded.
            String path = FileUtil.getFilepathFromUri(this, uri);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                uploadHeadImg(file);
            } else {
                toast("未能获取到图片");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadHeadImg(File file) {
        // The upload runs right after the pick, separate from updateInfoMap and the save button.
        String url = "http://mall.example/ajax_session/interface/user/set_user_info?do=upload_img";
        FileApi.uploadImage(url, file, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is parsed as JSON and its url field is loaded into the avatar; any
                    // read or parse error lands in the catch and shows the server error toast.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String path = JsonUtil.getString(jsonObject, "url");
                    loadHeadImg(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.server_error_txt);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Only a failure reported with a null call shows the image-too-large toast; other
                // failures show nothing.
                if (call == null) {
                    Toast.makeText(UserInfoEditActivity.this, "图片过大", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载用户头像
     */
    private void loadHeadImg(String url) {
        // Both the placeholder and the error image are the default head icon, with a circular
        // transform, so a failed load still shows the default avatar.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.icon_userinfo_default_head)
                .error(R.drawable.icon_userinfo_default_head)
                .transform(new GlideCircleTransform());
        Glide.with(this).load(url).apply(requestOptions).into(ivHead);
    }
}
