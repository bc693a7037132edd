package com.zendavex.gmall.base_module.baseui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendavex.gmall.base_module.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员码：把会员卡信息（card_info）编码成二维码图片显示，供门店收银扫码。
 * 由首页会员码按钮和个人中心的会员卡打开（startMe）。
 */
public class VipCardQrCodeActivity extends GeBaseTitleActivity {

    private static final String EXTRA_CARD_INFO = "cardInfo";

    private ImageView ivQrCode;
    private TextView tvCardInfo;

    public static void startMe(Context context, String cardInfo) {
        Intent intent = new Intent(context, VipCardQrCodeActivity.class);
        intent.putExtra(EXTRA_CARD_INFO, cardInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_card_qrcode;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.vip_card_qrcode_title);
        ivQrCode = findV(R.id.ivQrCode);
        tvCardInfo = findV(R.id.tvCardInfo);
    }

    @Override
    protected void initData() {
        String cardInfo = getIntent().getStringExtra(EXTRA_CARD_INFO);
        if (TextUtils.isEmpty(cardInfo)) {
            toast(R.string.vip_card_qrcode_empty);
            return;
        }
        tvCardInfo.setText(cardInfo);
        int size = getResources().getDimensionPixelSize(R.dimen.vip_card_qrcode_size);
        try {
            ivQrCode.setImageBitmap(createQrCode(cardInfo, size));
        } catch (WriterException e) {
            toast(R.string.vip_card_qrcode_empty);
        }
    }

    /** 二维码图片：黑色模块、白色底，边长 size 像素。 */
    static Bitmap createQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
