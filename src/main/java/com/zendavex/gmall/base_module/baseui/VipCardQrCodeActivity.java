/*
 * Shows a card info string both as text and as a square QR code; startMe puts the string into the
 * intent and initData reads it back.
 */
package com.zendavex.gmall.base_module.baseui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.utils.DensityUtils;

/**
 * 会员码：把会员卡信息（card_info，首页和个人中心从会员卡接口取得）显示为二维码，供门店扫码
 */
public class VipCardQrCodeActivity extends GeBaseTitleActivity {

    private static final String EXTRA_CARD_INFO = "card_info";

    private ImageView ivQrCode;
    private TextView tvCardInfo;

    public static void startMe(Context context, String cardInfo) {
        Intent intent = new Intent(context, VipCardQrCodeActivity.class);
        intent.putExtra(EXTRA_CARD_INFO, cardInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_card_qr_code;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.base_vip_code_title);
        ivQrCode = findV(R.id.ivQrCode);
        tvCardInfo = findV(R.id.tvCardInfo);
    }

    @Override
    protected void initData() {
        String cardInfo = getIntent().getStringExtra(EXTRA_CARD_INFO);
        // Null or empty card info shows the empty-state text and leaves the image blank.
        if (TextUtils.isEmpty(cardInfo)) {
            tvCardInfo.setText(R.string.base_vip_code_empty);
            return;
        }
        tvCardInfo.setText(cardInfo);
        // A side of 220 dp converted to pixels, so the code has the same physical size at any
        // screen density.
        int size = DensityUtils.dp2px(this, 220);
        try {
            Bitmap qrCode = new BarcodeEncoder().encodeBitmap(cardInfo, BarcodeFormat.QR_CODE, size, size);
            ivQrCode.setImageBitmap(qrCode);
        } catch (Exception e) {
            tvCardInfo.setText(R.string.base_vip_code_empty);
        }
    }
}
