/*
 * Form screen that creates a new delivery address or edits an existing one, with the mode and any
 * existing AddressBean taken from the extras that startMe puts on the intent. In edit mode
 * initData copies the bean into the fields and views, so initView must already have found those
 * views. Province, city and district come from the city picker; ID-card data comes back from
 * RealnameAuthActivity through onActivityResult. Save runs buildAddressInfo, which validates the
 * form and returns a request map or null; addAddress or modifyAddress send it, and on success post
 * AddressStateChangeEvent and finish.
 */
package com.zendavex.gmall.module.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.api.AddressApi;
import com.zendavex.gmall.module.bean.AddressBean;
import com.zendavex.gmall.module.bean.Result;
import com.zendavex.gmall.module.http.BusEvent;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAddressActivity extends GeBaseTitleActivity implements View.OnClickListener, OnCityItemClickListener {


    EditText etReceiver;
    EditText etPhone;
    TextView tvAddress;
    EditText etAddressDetail;
    Switch switchDefault;

    /**
     * Mirrors the default switch and is sent as is_default "1" or "0".
     */
    private boolean setSelected = false;
    private static final String EXTRA_NEWADDR = "newAddr";
    private static final String EXTRA_ADDRESSBEAN = "addressBean";
    /**
     * Starts true but is always replaced from the intent in initData.
     */
    private boolean newAddress = true;
    private CityPickerView cityPickerView;
    /**
     * Request code used to launch RealnameAuthActivity and to recognise its result.
     */
    private int REQUEST_CARD_CODE = 1000;
    /**
     * cardFront and cardBack are put in the save request; the two Url fields below are only handed
     * back to RealnameAuthActivity.
     */
    private String cardFront;
    private String cardBack;
    private String cardFrontUrl;
    private String cardBackUrl;
    private String idCardNo;
    private String realName;
    private String realMobile;
    private String province;
    private String city;
    private String area;
    private AddressBean addressBeanEdit;
    private String street;


    /**
     * Pass newAddress false only with a non-null bean, because initData reads its fields in edit
     * mode; the bean is read back with getSerializableExtra.
     */
    public static void startMe(Activity context, boolean newAddress, AddressBean addressBean) {
        Intent intent = new Intent(context, NewAddressActivity.class);
        intent.putExtra(EXTRA_NEWADDR, newAddress).putExtra(EXTRA_ADDRESSBEAN, addressBean);
        context.startActivity(intent);

    }

    /**
     * Nothing is sent when validation fails, since buildAddressInfo has already shown its message.
     */
    private void addAddress() {
        Map<String, String> addressMap = buildAddressInfo();
        if (addressMap != null) {
            showLoading();
            AddressApi.addAddress(addressMap, new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    hideLoading();
                    toast("新地址添加失败,请检查网络");
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A null body or missing field throws here and is shown as a generic add
                    // failure.
                    try {
                        if (response.body().getResult() == 1) {
                            toast("新地址添加成功");
                            EventBus.getDefault().post(new BusEvent.AddressStateChangeEvent());
                            finish();
                        } else {
                            // A non-1 result shows the server's message only when it has one, and
                            // the screen stays open so the user can retry.
                            if(!TextUtils.isEmpty(response.body().getMsg())){
                                toast(response.body().getMsg());
                            }
                        }
                    } catch (Exception e) {
                        toast("新地址添加失败");
                    }
                    // Placed after the try so the loading view is hidden on every onResponse path.
                    hideLoading();
                }
            });
        }
    }

    /**
     * Checks receiver, phone, region, then street, in that order, and stops at the first gap; for
     * example, a filled receiver with an empty phone toasts the phone prompt and returns null,
     * discarding the partial map.
     */
    private Map<String, String> buildAddressInfo() {
        Map<String, String> addrInfo = new HashMap<>();
        String message = "";
        String trim = etReceiver.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            message = "请填写收货人";
        } else {
            addrInfo.put("name", trim);
            trim = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                message = "请填写联系电话";
            } else {
                addrInfo.put("mobile", trim);

                // The ID number is optional and is added whenever it is set, even if a later check
                // fails.
                if(!TextUtils.isEmpty(idCardNo))
                    addrInfo.put("id_card_no", idCardNo);
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
                    message = "请选择省市区";
                } else {
                    addrInfo.put("shen", province);
                    addrInfo.put("shi", city);
                    addrInfo.put("qu", area);
                    // The street field is refreshed from the text box here, overwriting the value
                    // loaded in edit mode.
                    street = etAddressDetail.getText().toString().trim();
                    if (TextUtils.isEmpty(street)) {
                        message = "请填写详细地址";
                    } else {
                        addrInfo.put("lu", street);
                        //是否设为默认
                        addrInfo.put("is_default", setSelected ? "1" : "0");
                        // New and edited addresses use different keys for the ID-card images, and
                        // an edit also needs the address id.
                        if (newAddress) {
                            //如果是新建地址
                            if (!TextUtils.isEmpty(cardFront))
                                addrInfo.put("id_card_forward_img", cardFront);
                            if (!TextUtils.isEmpty(cardBack))
                                addrInfo.put("id_card_back_img", cardBack);
                        } else {
                            // 编辑候需要添加地址Id
                            addrInfo.put("id", addressBeanEdit.getId());
                            if (!TextUtils.isEmpty(cardFront))
                                addrInfo.put("forward_img_new", cardFront);
                            if (!TextUtils.isEmpty(cardBack))
                                addrInfo.put("back_img_new", cardBack);
                        }
                        if(!TextUtils.isEmpty(realName)){
                            addrInfo.put("real_name",realName);
                        }
                        if(!TextUtils.isEmpty(realMobile))
                            addrInfo.put("real_mobile",realMobile);
                        return addrInfo;
                    }
                }
            }
        }
        // Reached only after a failed check, so the message is always one of the prompts above.
        toast(message);
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    public void initData() {
        // A missing extra counts as creating a new address.
        newAddress = getIntent().getBooleanExtra(EXTRA_NEWADDR, true);
        addressBeanEdit = (AddressBean) getIntent().getSerializableExtra(EXTRA_ADDRESSBEAN);
        if (newAddress) {
            tvTitle.setText("新建收货地址");

        } else {
            tvTitle.setText("编辑收货地址");
            // Edit mode copies region and ID data so an unchanged save sends them back; cardFront
            // and cardBack stay unset, so images are sent only if they are chosen again.
            province = addressBeanEdit.getShen();
            city = addressBeanEdit.getShi();
            area = addressBeanEdit.getQu();
            street = addressBeanEdit.getLu();
            cardFrontUrl = addressBeanEdit.getId_card_forward_img();
            cardBackUrl = addressBeanEdit.getId_card_back_img();
            idCardNo = addressBeanEdit.getId_card_no();
            realName = addressBeanEdit.getReal_name();
            realMobile = addressBeanEdit.getReal_mobile();
            setSelected = "1".equals(addressBeanEdit.getIs_default());
            switchDefault.setChecked("1".equals(addressBeanEdit.getIs_default()));
            tvAddress.setText(province + city + area);
            etReceiver.setText(addressBeanEdit.getName());
            // Puts the cursor after the existing name.
            etReceiver.setSelection(addressBeanEdit.getName().length());
            etPhone.setText(addressBeanEdit.getMobile());
            etAddressDetail.setText(street);

        }
    }

    @Override
    public void initView() {

        etReceiver = (EditText) findV(R.id.etReceiver);
        etPhone = (EditText) findV(R.id.etPhone);
        tvAddress = (TextView) findV(R.id.tvAddress);
        etAddressDetail = (EditText) findV(R.id.etAddressDetail);
        switchDefault = (Switch) findV(R.id.switchDefault);
        // The picker is configured and initialised once here and only shown later from onClick.
        CityConfig cityConfig = new CityConfig.Builder().cancelTextColor("#1f85fb")
                .confirTextColor("#1f85fb")
                .title("")
                .build();
        cityPickerView = new CityPickerView();
        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(this);
        cityPickerView.init(this);
        switchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelected = isChecked;
            }
        });
        findV(R.id.tvIdInfo).setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        findV(R.id.btSave).setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is taken; every ID field is overwritten, and an extra
        // missing from data becomes null.
        if(requestCode==REQUEST_CARD_CODE&&resultCode== Activity.RESULT_OK){
            cardBack = data.getStringExtra("cardBack");
            cardFront = data.getStringExtra("cardFront");
            cardBackUrl = data.getStringExtra("backUrl");
            cardFrontUrl = data.getStringExtra("frontUrl");
            idCardNo = data.getStringExtra("idCardNo");
            realMobile = data.getStringExtra("realMobile");
            realName= data.getStringExtra("realName");
        }
    }

    /**
     * Cancelling the picker keeps the earlier region.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvAddress:
                cityPickerView.showCityPicker(getWindow().getDecorView());
                break;
            case R.id.btSave:
                // The mode from the intent decides whether save creates or edits.
                if(newAddress){
                    addAddress();
                }else{
                    modifyAddress();
                }
                break;
            case R.id.tvIdInfo:
                // Passes the current ID-card state so that screen can show it; its result comes
                // back through onActivityResult.
                RealnameAuthActivity.startMeForResult(this,REQUEST_CARD_CODE,cardFront,cardBack,cardFrontUrl,cardBackUrl,idCardNo,realName,realMobile);
                break;
        }
    }

    private void modifyAddress() {
        Map<String, String> addressMap = buildAddressInfo();
        if(addressMap!=null){
            showLoading();
            AddressApi.editAddress(addressMap, new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    hideLoading();
                    toast("地址修改失败,请检查网络");
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Here loading is hidden before the body is read, while addAddress hides it
                    // afterwards.
                    hideLoading();
                    try {
                        if (response.body().getResult() == 1) {
                            toast("地址修改成功");
                            EventBus.getDefault().post(new BusEvent.AddressStateChangeEvent());
                            finish();
                        } else {
                            if(!TextUtils.isEmpty(response.body().getMsg())){
                                toast(response.body().getMsg());
                            }
                        }
                    } catch (Exception e) {
                        toast("地址修改失败");
                    }

                }
            });
        }
    }

    @Override
    public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        province = provinceBean.getName();
        city = cityBean.getName();
        area = districtBean.getName();
        tvAddress.setText(province + city + area);
    }
}
