package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quavenia.ui.view.JXInitActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.sharesdk.ui.ShareImagePopupWindow;
import com.zendavex.gmall.base_module.sharesdk.ui.SharePopupWindow;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsFragmentNew;
import com.zendavex.gmall.goods_detail_module.widget.FxzSharePopupWindow;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallState;

/**
 * Job 7: sharing a product from GoodsDetailActivity through the ShareSDK stand-in: the share
 * popup, the generated share image, "share to earn" (分享赚), and the customer-service button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String shared() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    @Test
    public void shareSharesTheGoodsAndItsGeneratedImage() {
        // (one test: the app's API services are static and keep the first test's application)
        MallState.Account user = logIn("13900000701");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        GoodsDetailActivity a = open("50002", null).get();
        GoodsFragmentNew f = (GoodsFragmentNew) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> f.goodsInfoBean != null));

        // the share popup: to a WeChat friend as the goods' mini-program page
        a.findViewById(R.id.rl_goods_share).performClick();
        PopupWindow share = latestPopup();
        assertTrue(share instanceof SharePopupWindow && share.isShowing());
        share.getContentView().findViewById(R.id.tvShareToFriends).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(a.getString(R.string.toast_share_success))));
        assertTrue(shared(), shared().contains("青禾焕亮精华液 30ml") && shared().contains("/pages/goods/detail?goods_id=50002"));

        // the generated share image: the server's QR code and the goods picture drawn into one bitmap
        a.findViewById(R.id.rl_goods_share).performClick();
        latestPopup().getContentView().findViewById(R.id.tvShareImage).performClick();
        assertTrue(waitFor(() -> latestPopup() instanceof ShareImagePopupWindow && latestPopup().isShowing()));
        ImageView image = latestPopup().getContentView().findViewById(R.id.ivContent);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);

        // share to earn: its commission badge, and with an opened wallet its own popup
        View fxz = a.findViewById(R.id.flFxzShare);
        assertEquals(View.VISIBLE, fxz.getVisibility());
        assertEquals("佣金8.0%", text(a, R.id.tvFxzMoney));
        fxz.performClick();
        assertTrue(waitFor(ShareGoodsTest::walletDialogShown));     // no wallet yet: offer to open one
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        user.walletOpen = true;
        fxz.performClick();
        assertTrue(waitFor(() -> latestPopup() instanceof FxzSharePopupWindow && latestPopup().isShowing()));
        assertEquals("20.72", ((FxzSharePopupWindow) latestPopup()).getMoney());
        assertEquals("2020-12-31 23:59:59", ((FxzSharePopupWindow) latestPopup()).getShareEndDate());
        ShadowLog.clear();
        latestPopup().getContentView().findViewById(R.id.tvShareToMoments).performClick();
        assertTrue(waitFor(() -> shared().contains("http://go.shop.example/goods/detail?goods_id=50002")));
        assertTrue(shared(), shared().startsWith(cn.sharesdk.wechat.moments.WechatMoments.NAME));

        // customer service starts the IM screen
        started(a);
        a.findViewById(R.id.llKefu).performClick();
        Intent im = started(a);
        assertEquals(JXInitActivity.class.getName(), im.getComponent().getClassName());
    }

    /** The "open your wallet" dialog (SimpleDialog) that share to earn shows without a wallet. */
    static boolean walletDialogShown() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getClass().getSimpleName().equals("SimpleDialog");
    }
}
