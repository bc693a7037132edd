/*
 * Hosts a WebView page and exposes a script bridge, gejsbridge, through which the page asks for
 * native work: the app version, location, scanning, photo upload, sharing, several payment flows
 * and opening other pages. Replies go back into the same page by loading
 * javascript:_sys_callback(...) through doSystemCallback. Most actions finish later, through
 * permission results routed by request code, onActivityResult, the mHandler pay message or
 * EventBus events. State stored by one bridge call, such as upload_url, the crop flags, scan_url,
 * shareParamsJson and the share fields, is read when that later result arrives. Child pages are
 * new instances of this activity started for result, and jsCloseWindow hands data back to the
 * parent page.
 */
package com.zendavex.gmall;

import okhttp3.ResponseBody;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.analysys.AnalysysAgent;
import com.google.gson.Gson;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.sharesdk.GenerateShareImageTask;
import com.zendavex.gmall.base_module.sharesdk.GenerateShareImageTask2;
import com.zendavex.gmall.base_module.sharesdk.MyShareUtil;
import com.zendavex.gmall.base_module.sharesdk.ui.ShareImagePopupWindow;
import com.zendavex.gmall.base_module.sharesdk.ui.SharePopupWindow;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.address.activity.AddressListActivity;
import com.zendavex.gmall.module.api.FileApi;
import com.zendavex.gmall.module.bean.Urlclass;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.util.BitmapUtils;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.util.FileUtil;
import com.zendavex.gmall.module.util.GmallWXApi;
import com.zendavex.gmall.module.util.JXPermissionUtil;
import com.zendavex.gmall.module.util.JsonUtil;
import com.zendavex.gmall.module.util.MaterialDialogUtil;
import com.zendavex.gmall.module.util.PermissionsUtils;
import com.zendavex.gmall.util.log.GELog;
import com.quavenia.ui.view.JXInitActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.stat.StatService;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import rx.Observable;
import rx.functions.Action1;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/appModule/webviewActivity")
@SuppressLint("SetJavaScriptEnabled")
public class TestActivity extends FragmentActivity implements View.OnClickListener,
        JXPermissionUtil.OnPermissionCallback, TencentLocationListener {

    /**
     * Request codes 0 to 4 share one numeric space across two permission helpers. Codes 0, 1 and 3
     * are requested through the b_2 builder, and 2 and 4 through mJXPermissionUtil.
     * onRequestPermissionsResult uses the same split to pick the helper.
     */
    private static final int LOCATION_CODE = 2;
    private static final int CAMERA_CODE2 = 3;
    private static final int SHARE_IMAGE_CODE = 4;
    /**
     * Shared by onShowFileChooser and every openFileChooser variant; onActivityResult delivers the
     * pick to whichever upload callback is pending.
     */
    private static final int FILECHOOSER_RESULT_CODE = 2000;
    /**
     * Created in onCreate and unregistered in doRecycle; it receives every permission result whose
     * code is not 0, 1 or 3.
     */
    JXPermissionUtil mJXPermissionUtil;
    /**
     * Created only when getLocation first runs; doRecycle removes this activity as listener if the
     * manager exists.
     */
    TencentLocationManager locationManager;
    private int dx;
    private TextView mTitle;
    private RelativeLayout backLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout shareLayoutJx;
    ShareImagePopupWindow shareImagePopupWindowJx;
    private WebView mWebView;
    private Handler mMasterHandler = new Handler();
    /**
     * Pending chooser callbacks: mUploadMessage for the single-Uri entry points and
     * mUploadCallbackAboveL for onShowFileChooser. Each is set before the chooser opens and
     * cleared after its value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private LinearLayout container;

    /**
     * Progress dialog carrying an upload message; uploadImage dismisses it on both outcomes if it
     * is showing.
     */
    private ProgressDialog pd;
    /**
     * Read from the isPay extra; when true, the back button starts MainActivity instead of
     * finishing.
     */
    private boolean isPay = false;
    /**
     * Crop mode for the next photo upload, set by jsUploadOriginalPhoto or
     * jsUploadScaleHeightPhoto. Both flags are reset after the REQUEST_UPLOAD_FILE_CODE result,
     * whatever its outcome, so a later plain jsUploadPhoto uses the default handling.
     */
    private boolean take_square = false;
    private boolean take_fix_width = false;
    /**
     * Server address for the next photo upload, set by each jsUpload* bridge call and read when
     * the picked image returns.
     */
    private String upload_url = "";
    Gson gson = new Gson();
    private static final int REQUEST_UPLOAD_FILE_CODE = 1000;
    private static final int CAMERA_CODE = 0;
    private static final int FILE_CODE = 1;

    ShareImagePopupWindow shareImagePopupWindow;

    SharePopupWindow sharePopupWindow;
    /**
     * Message what value that carries the Alipay result string from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 88888889;
    /**
     * Share configuration JSON from the page, written by jsShareNew, jsShareNewJx and
     * jsShareNowNew and read by the share popups and the share button. An empty value makes the
     * button use the five jsShare fields instead.
     */
    String shareParamsJson;
    // 动画-下出
    private Animation outAnimation;
    // 动画-上入
    private Animation inAnimation;

    /**
     * Prefix for a follow-up page after a scan: getBarcode appends the scanned text and opens the
     * result. While it is empty, the scan is returned to the current page instead. It is not
     * cleared after use.
     */
    private String scan_url = "";
    /**
     * Value of the logkey field received by ccbShualian, passed on to the camera screen.
     */
    private String logkey_str = "";

    /**
     * android调用js方法
     *
     * @param str 方法名
     */
    private void doSystemCallback(final String str) {
        // Needed because doRecycle sets mWebView to null; callbacks that arrive after destruction,
        // such as a late upload response, then do nothing.
        if (mWebView == null) return;
        // Loading a javascript: URL runs the script inside the current page without navigating,
        // which is how every reply to the page is delivered.
        mWebView.loadUrl(str);
    }

    /**
     * 获取应用版本
     */
    public String getVersion() {
        // Reads versionName from the package manager; any failure returns the fixed fallback
        // "1.6".
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.6";
        }
    }

    /**
     * Gson target for ccbShualian's JSON argument; only logkey is read.
     */
    class LogKey {
        protected String logkey;
    }

    public class JsUse {
        /**
         * 获取版本
         *
         * @return
         */
        @JavascriptInterface
        public String jsGetVersion() {
            // Returns the version directly and also sends it through _sys_callback with target
            // get_version, so the page can use either.
            final String f_ver = getVersion();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    doSystemCallback("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\"" + f_ver + "\"})");
                }
            });
            return f_ver;

        }

        /**
         * 获取地理位置
         */
        @JavascriptInterface
        public void jsLocation() {

            // Requested under LOCATION_CODE through mJXPermissionUtil with its own callback. On a
            // grant, getLocation registers for updates, which reply through onLocationChanged.
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            mJXPermissionUtil.requestPermissions(TestActivity.this, LOCATION_CODE, permission, new JXPermissionUtil.OnPermissionCallback() {
                @Override
                public void onGranted() {
                    getLocation();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(TestActivity.this, "无法获取定位权限，请到设置中授权", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 扫描二维码
         */
        @JavascriptInterface
        public void jsScanUrl(String url) {
            // Stored before the permission check so it is in place when the scan result reaches
            // getBarcode, whichever path opens the scanner.
            scan_url = url;
            boolean hasCAMERAPermissions = PermissionsUtils.hasPermissions(TestActivity.this, new String[]{Manifest.permission.CAMERA});
            if (hasCAMERAPermissions) {
                startCodeActivity();
            } else {
                // Without camera permission the request goes out under CAMERA_CODE. A grant for
                // code 0 is handled by onPermissionsGranted, which then opens the scanner.
                com.joker.api.b_2.a(TestActivity.this).a(new String[]{Manifest.permission.CAMERA}).a(new int[]{CAMERA_CODE}).n();
            }

        }

        @JavascriptInterface
        public void jsShare(final String content, final String title_img, final String title, final String url, final String notify_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fields are set on the main thread together with showing the button, so a
                    // tap on ll_share sees the full set. onClick uses them only while
                    // shareParamsJson is empty.
                    shareBtn_content = content;
                    shareBtn_title_img = title_img;
                    shareBtn_title = title;
                    shareBtn_url = url;
                    shareBtn_notify_url = notify_url;
                    shareLayout.setVisibility(View.VISIBLE);
                }
            });

        }

        /**
         * 校园招聘二维码分享
         *
         * @param shareParamsJson
         */
        @JavascriptInterface
        public void jsShareNewJx(String shareParamsJson) {
            GELog.e(TAG, "jsShareNewJx: " + shareParamsJson);
            // Saved before posting so that showShareJx reads this JSON when it runs on the main
            // thread.
            TestActivity.this.shareParamsJson = shareParamsJson;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareJx();
                }
            });

        }

        @JavascriptInterface
        public void jsShareNew(String shareParamsJson) {
            GELog.e(TAG, "jsShareNew: " + shareParamsJson);
            TestActivity.this.shareParamsJson = shareParamsJson;
            // Empty JSON leaves the share button as it was. When the button is shown, a tap opens
            // the popup because shareParamsJson is now non-empty.
            if (!TextUtils.isEmpty(TestActivity.this.shareParamsJson)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

        }

        @JavascriptInterface
        public void jsShareNow(final String content, final String title_img, final String
                title, final String url, final String notify_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shares at once with the five values and does not touch the share button or
                    // its saved fields.
                    showShare(content, title_img, title, url, notify_url);
                }
            });
        }

        @JavascriptInterface
        public void jsShareNowNew(String shareParamsJson) {
            GELog.e(TAG, "jsShareNowNew: " + shareParamsJson);
            TestActivity.this.shareParamsJson = shareParamsJson;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }

        /**
         * 微信授权
         */
        @JavascriptInterface
        public void jsWechatAuth(String url) {
            // Only starts authorization. A SendAuth.Resp event, when posted, is forwarded by
            // onEventMainThread to the page with target wechatAuthBack.
            MyShareUtil.authorize(TestActivity.this);
        }

        /*
        上传文件
         */

        @JavascriptInterface
        public void jsUploadPhoto(String url) {
            // Leaves both crop flags as they are. After a completed round both are false, so the
            // picked image goes through BitmapUtils.handleFile.
            upload_url = url;
            startActivityForPhoto();
        }

        /**
         * 正方形
         */
        @JavascriptInterface
        public void jsUploadOriginalPhoto(String url) {
            // If both flags are ever set, take_square wins in onActivityResult.
            take_square = true;
            upload_url = url;
            startActivityForPhoto();
        }

        @JavascriptInterface
        public void jsUploadScaleHeightPhoto(String url) {

            take_fix_width = true;
            upload_url = url;
            startActivityForPhoto();
        }

        @JavascriptInterface
        public void ccbShualian(String str) {
            // The argument must be JSON with a logkey field; for example {"logkey":"k1"} sets
            // logkey_str to "k1".
            LogKey logKey = new Gson().fromJson(str, LogKey.class);
            logkey_str = logKey.logkey;
            boolean hasCAMERAPermissions = PermissionsUtils.hasPermissions(TestActivity.this, new String[]{Manifest.permission.CAMERA});
            if (hasCAMERAPermissions) {
                startCameraActivity();
            } else {
                // Uses CAMERA_CODE2 so that after a grant, onPermissionsGranted opens the camera
                // screen rather than the scanner.
                com.joker.api.b_2.a(TestActivity.this).a(new String[]{Manifest.permission.CAMERA}).a(new int[]{CAMERA_CODE2}).n();
            }
        }

        @JavascriptInterface
        public void jsGetPaidNotifyUrl(String pay_url) {
            // Saved under paid_url. The Alipay success branch in mHandler and the requestCode 10
            // success branch both read it to open the pay result page.
            SPUtil.setStringContentPreferences(TestActivity.this, "paid_url", pay_url);
            Log.e(TAG, "paid url: " + pay_url);
        }

        @JavascriptInterface
        public void jsShowTitle(String url) {
        }

        @JavascriptInterface
        public void jsSaveCookie() {
        }

        @JavascriptInterface
        public void jsCloseKeyboard() {
            // Called from the bridge thread; hideSoftKeybord swallows any exception the call
            // throws.
            hideSoftKeybord(TestActivity.this);
        }

        @JavascriptInterface
        public void jsOpenAliPayClent(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            try {
                // The page's address is UTF-8 encoded into the qrcode query value, so characters
                // such as & and ? inside it do not split the outer link.
                uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setData(uri);
            startActivity(intent);
        }

        /**
         * 打开不同页面
         *
         * @param json
         */
        @JavascriptInterface
        public void jsOpenUrl(String json) {
            // The first two checks search the raw JSON text, so a match anywhere in it decides the
            // route, not only in the url field. The later checks use urlclass.getUrl().
            GELog.e(TAG, "jsOpenUrl:" + json);
            Gson gson = new Gson();
            final Urlclass urlclass = gson.fromJson(json, Urlclass.class);
            if (json.contains("/user/login")) {
                LoginActivity.startMe(TestActivity.this, "h5页面");
            } else if (json.contains("chatbox")) {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                // Reuses LOCATION_CODE with the activity itself as callback. A grant lands in this
                // class's onGranted and starts JXInitActivity, and a refusal lands in onDenied.
                mJXPermissionUtil.requestPermissions(TestActivity.this, LOCATION_CODE, permission, TestActivity.this);
            } else if (urlclass.getUrl().contains("goods/detail") || urlclass.getUrl().contains("activity/detail")) {
                // Takes everything after the first '?'; with no '?', indexOf gives -1 and the
                // whole URL is used. Example: ".../goods/detail?goods_id=12&spec_id=5" gives two
                // params, so startMe gets "12" and "5", and "?goods_id=12" alone gives "12". Three
                // or more params open nothing. Only the values are used and the parameter names
                // are ignored.
                String detailParam = urlclass.getUrl().substring(urlclass.getUrl().indexOf("?") + 1);
                GELog.e(TAG, "detail param:" + detailParam);
                String[] params = null;
                String[] specParam = null;
                params = detailParam.split("&");
                if (params.length == 1) {
                    specParam = params[0].split("=");
                    if (specParam.length > 1) {
                        GELog.e(TAG, "goodsId param:" + specParam[1]);
                        GoodsDetailActivity.startMe(TestActivity.this, specParam[1]);
                    }
                } else if (params.length == 2) {
                    specParam = params[0].split("=");
                    String[] specParam2 = params[1].split("=");
                    if (specParam.length > 1 && specParam2.length > 1) {
                        GELog.e(TAG, "goodsId param:" + specParam[1]);
                        GELog.e(TAG, "specId param:" + specParam2[1]);
                        GoodsDetailActivity.startMe(TestActivity.this, specParam[1], specParam2[1]);
                    }
                }
            } else if (urlclass.getUrl().contains("user/my_address_new")) {
                ConstantUtil.switchToIntent(TestActivity.this, AddressListActivity.class);
            } else if (urlclass.getUrl().contains("cart/select_payway2")) {
                GELog.e(TAG, "cart/select_payway2:" + json);
                // Queries SE pay info first. On a result, the URL is opened with "&seType=" and
                // the seDetail value appended. On an error it is opened unchanged, so the page
                // opens either way.
                UPPayAssistEx.getSEPayInfo(TestActivity.this, new UPQuerySEPayInfoCallback() {
                    @Override
                    public void onError(String code, String err, String data, String signData) {
                        GELog.e(TAG, "android pay error:" + code + ":" + err + ":" + data + ":" + signData);
                        WebViewUtils.goToIntent(TestActivity.this, urlclass.getUrl());
                    }

                    @Override
                    public void onResult(String seType, String seDetail, int code, Bundle data) {
                        GELog.e(TAG, "android pay:" + seType + " " + seDetail);
                        String url = urlclass.getUrl() + "&seType=" + seDetail;
                        GELog.e(TAG, "android pay url:" + url);
                        WebViewUtils.goToIntent(TestActivity.this, url);
                    }

                });
            } else {
                // Any other link opens a new instance of this activity for result with request
                // code 0. When that page calls jsCloseWindow, its data comes back through
                // onActivityResult as RESULT_DATA and is passed to this page's _sys_callback.
                Intent intent = new Intent();
                intent.putExtra("url", urlclass.getUrl());
                intent.setClass(TestActivity.this, TestActivity.class);
                startActivityForResult(intent, 0);
            }

        }

        /**
         * 打开民生银行页面
         *
         * @param json
         */
        @JavascriptInterface
        public void openMsBankUrl(String json) {
            GELog.e(TAG, "openMsBankUrl:" + json);
            Gson gson = new Gson();
            final Urlclass urlclass = gson.fromJson(json, Urlclass.class);
            Intent intent = new Intent();
            // The ms_bank extra makes the new instance's onCreate pass its WebView to cn.a.a.b.a_2
            // before the page loads.
            intent.putExtra("extra", "ms_bank");
            intent.putExtra("url", urlclass.getUrl());
            intent.setClass(TestActivity.this, TestActivity.class);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void jsPayWechat(final String url) {
            // Both outcomes post to mHandler, so the toast and the pay request run on the main
            // thread rather than on the bridge thread.
            if (!GmallWXApi.getApi(TestActivity.this).isWXAppInstalled()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The url argument is JSON, not an address; its fields map one to one onto
                        // the PayReq fields below.
                        WxBaseInfo wb = gson.fromJson(url, WxBaseInfo.class);
                        PayReq req = new PayReq();
                        //微信支付平台上面所申请的appid
                        req.appId = wb.getAppid();
                        GELog.e(TAG, "appid:" + wb.getAppid());
                        //微信支付平台上面所申请的partnerId
                        req.partnerId = wb.getPartnerId();

                        GELog.e(TAG, "partnerId:" + wb.getPartnerId());
                        //预支付交易会话id
                        req.prepayId = wb.getPrepayId();

                        GELog.e(TAG, "prepayId:" + wb.getPrepayId());

                        req.nonceStr = wb.getNonceStr();
                        GELog.e(TAG, "getNonceStr:" + wb.getNonceStr());
                        req.timeStamp = wb.getTimestamp();
                        GELog.e(TAG, "timeStamp:" + wb.getTimestamp());
                        req.packageValue = wb.getPackageValue();
                        GELog.e(TAG, "packageValue:" + wb.getPackageValue());
                        req.sign = wb.getSign();

                        GELog.e(TAG, "sign:" + wb.getSign());
                        GmallWXApi.getApi(TestActivity.this).sendReq(req);

                    }
                });
            }
        }

        @JavascriptInterface
        public void jsPayCcb(final String url) {
            GELog.e(TAG, "payCcb param: " + url);
            new com.ccb.ccbnetpay.a_2(TestActivity.this).a(url);
        }

        @JavascriptInterface
        public void jsPayUnion(String json) {

            Gson gson = new Gson();
            UpBaseInfo upBaseInfo = gson.fromJson(json, UpBaseInfo.class);
            // A null tn shows a failure toast. Otherwise a non-empty seType selects startSEPay
            // with that type, else plain startPay, both with the same tn and mode.
            if (upBaseInfo.getTn() != null) {
                if (!TextUtils.isEmpty(upBaseInfo.getSeType())) {
                    UPPayAssistEx.startSEPay(TestActivity.this, null, null, upBaseInfo.getTn(), upBaseInfo.getMode(), upBaseInfo.getSeType());
                } else {
                    UPPayAssistEx.startPay(TestActivity.this, null, null, upBaseInfo.getTn(), upBaseInfo.getMode());
                }
            } else {
                Toast.makeText(TestActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void jsToast(String msg) {
            Toast.makeText(TestActivity.this, msg, Toast.LENGTH_LONG).show();
        }


        @JavascriptInterface
        public void jsPayTaobao(final String orderInfo) {
            // PayTask.pay blocks until the payment ends, so it runs on a new thread. Its result
            // string returns to the main thread as an SDK_PAY_FLAG message for mHandler.
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(TestActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(authRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void jsCloseWindow(final String data) {
            GELog.e(TAG, "jsCloseWindow:" + data);
            mMasterHandler.post(new Runnable() {

                @Override
                public void run() {

                    // data is inserted as raw script, so it must already be valid JavaScript such
                    // as a JSON object. The same text is then returned to the parent page as
                    // RESULT_DATA before this instance finishes.
                    doSystemCallback("javascript:_sys_callback(" + data + ")");

                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(WebViewResultCode.RESULT_DATA, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Last five values from jsShare, used by the share button only while shareParamsJson is empty.
     */
    String shareBtn_content = "";
    String shareBtn_title_img = "";
    String shareBtn_title = "";
    String shareBtn_url = "";
    String shareBtn_notify_url = "";


    /**
     * Page address from the url extra, empty when the extra is missing. The share callbacks also
     * check it to detect order-list pages.
     */
    private String loadUrl = "";

    private final String TAG = TestActivity.class.getSimpleName();

    private void showShare(final String content, final String title_img, final String
            title, final String url, final String notifyUrl) {
        Log.e(TAG, "content:" + content);
        Log.e(TAG, "title_img:" + title_img);
        Log.e(TAG, "title:" + title);
        Log.e(TAG, "url:" + url);
        Log.e(TAG, "notify:" + notifyUrl);

        //判断是否登录，如果登陆就要分享
        final boolean HasLogin = SPUtil.getBooleanContextPreference(this, "HasLogin");
        // HasLogin from preferences gates sharing. Without it, the dialog only offers to open
        // login and nothing is shared.
        if (!HasLogin) {
            MaterialDialogUtil.showAlertDialog(TestActivity.this, "确认登录", "您还没有登录,请先登录", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    LoginActivity.startMe(TestActivity.this, "h5页面");
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
        } else {
            final OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e(TAG, "sharecomplete");
                    Toast.makeText(TestActivity.this, R.string.toast_share_success, Toast
                            .LENGTH_SHORT).show();
                    // Only an order-list page whose address contains both order_id and order_no
                    // gets a shareback callback. Success also pings notifyUrl, cancel only
                    // notifies the page, and an error does neither.
                    if (loadUrl != null) {
                        if (loadUrl.contains("/user/order_list?order_id=") && loadUrl.contains("order_no=")) {
                            doSystemCallback("javascript:_sys_callback({\"target\":\"shareback\",\"result\":\"success\"})");
                        }
                    }
                    //通知后台
                    Util.TouchUrlAsyn(TestActivity.this, notifyUrl);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(TestActivity.this, R.string.toast_share_fail, Toast
                            .LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Toast.makeText(TestActivity.this, R.string.toast_share_cancel, Toast
                            .LENGTH_SHORT).show();
                    if (loadUrl != null) {
                        if (loadUrl.contains("/user/order_list?order_id=") && loadUrl.contains("order_no=")) {
                            doSystemCallback("javascript:_sys_callback({\"target\":\"shareback\",\"result\":\"cancel\"})");
                        }
                    }
                }
            });
            oks.setTitle(title);
            oks.setText(content);
            oks.setImageUrl(title_img);
            oks.setUrl(url);
            oks.show(this);
        }
    }

    private void showShare() {

        // 7 is kept when the text cannot be parsed as JSON; otherwise the show value from the JSON
        // is passed to SharePopupWindow.
        int show = 7;
        try {
            JSONObject jsonObject = new JSONObject(shareParamsJson);
            show = JsonUtil.getInt(jsonObject, "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sharePopupWindow = new SharePopupWindow(TestActivity.this, show);
        // Each choice also reports itself to the page as share_choose: type 1 for friends, 2 for
        // moments and 3 for image.
        sharePopupWindow.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
            @Override
            public void onShareImage() {
                shareImage();
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":3})");
            }

            @Override
            public void onShareToFriends() {
                MyShareUtil.shareMiniProgram(TestActivity.this, shareParamsJson);
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})");
            }

            @Override
            public void onShareToMoments() {
                MyShareUtil.shareMoments(TestActivity.this, shareParamsJson);
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})");
            }
        });
        showPopWindow(sharePopupWindow);

    }


    private void showShareJx() {
        // Same as showShare() except that the image option generates through generateShareImgJx
        // and uses its own popup field.
        int show = 7;
        try {
            JSONObject jsonObject = new JSONObject(shareParamsJson);
            show = JsonUtil.getInt(jsonObject, "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sharePopupWindow = new SharePopupWindow(TestActivity.this, show);
        sharePopupWindow.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
            @Override
            public void onShareImage() {
                shareImageJx();
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":3})");
            }

            @Override
            public void onShareToFriends() {
                MyShareUtil.shareMiniProgram(TestActivity.this, shareParamsJson);
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})");
            }

            @Override
            public void onShareToMoments() {
                MyShareUtil.shareMoments(TestActivity.this, shareParamsJson);
                TestActivity.this.doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})");
            }
        });
        showPopWindow(sharePopupWindow);
    }

    private void shareImage() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage permission is requested under SHARE_IMAGE_CODE through mJXPermissionUtil.
        // Generation starts only after a grant, and a null bitmap shows a failure toast instead of
        // a popup.
        mJXPermissionUtil.requestPermissions(TestActivity.this, SHARE_IMAGE_CODE, permission, new JXPermissionUtil.OnPermissionCallback() {

            @Override
            public void onGranted() {

                MyShareUtil.generateShareImg(shareParamsJson, TestActivity.this, new GenerateShareImageTask.GenerateImageListener() {
                    @Override
                    public void onImageGenerated(Bitmap bitmap) {
                        if (bitmap != null) {
                            showShareImagePopWindow(bitmap);

                        } else {
                            Toast.makeText(TestActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                Toast.makeText(TestActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void shareImageJx() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mJXPermissionUtil.requestPermissions(TestActivity.this, SHARE_IMAGE_CODE, permission, new JXPermissionUtil.OnPermissionCallback() {

            @Override
            public void onGranted() {

                MyShareUtil.generateShareImgJx(shareParamsJson, TestActivity.this, new GenerateShareImageTask2.GenerateImageListener2() {
                    @Override
                    public void onImageGenerated(Bitmap bitmap) {
                        if (bitmap != null) {
                            showShareImagePopWindowJx(bitmap);
                        } else {
                            Toast.makeText(TestActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }

            @Override
            public void onDenied() {
                Toast.makeText(TestActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showShareImagePopWindow(Bitmap bitmap) {

        // The previous popup is recycled before the field is replaced; once overwritten, doRecycle
        // could no longer reach it.
        if (shareImagePopupWindow != null) {
            shareImagePopupWindow.doRecycle();
        }
        shareImagePopupWindow = new ShareImagePopupWindow(TestActivity.this, bitmap);
        // 创建popWindow
        showPopWindow(shareImagePopupWindow);
    }

    private void showShareImagePopWindowJx(Bitmap bitmap) {
        if (shareImagePopupWindowJx != null) {
            shareImagePopupWindowJx.doRecycle();
        }
        shareImagePopupWindowJx = new ShareImagePopupWindow(TestActivity.this, bitmap);
        // 创建popWindow
        showPopWindow(shareImagePopupWindowJx);
    }

    private void showPopWindow(PopupWindow popupWindow) {
        // 显示popWindow
        popupWindow.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The 0.5 dim is undone only by the dismiss listener set below, so full opacity returns
        // only when the popup is dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onLocationChanged(final TencentLocation tencentLocation, final int i, final String s) {
        // Only a zero status is passed on. The listener stays registered until doRecycle removes
        // it, so the page may receive get_location more than once.
        if (i == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doSystemCallback("javascript:_sys_callback({\"target\":\"get_location\",\"longitute\":\"" + tencentLocation.getLongitude() + "\",\"latitude\":\"" + tencentLocation.getLatitude() + "\"})");
                }
            });
        }
    }

    /**
     * Gson target for the upload response; only url is sent back to the page.
     */
    class UploadInfo {
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        private String result;
    }

    @Override
    public void finish() {
        // Every finish, including the early one in onCreate and the one in jsCloseWindow, plays
        // the left-in and right-out transition.
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_right);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Paired with the unregister in doRecycle; this registration is what enables the
        // onEventMainThread handlers below.
        EventBus.getDefault().register(this);//注册

        mJXPermissionUtil = new JXPermissionUtil();

        // Must come before setContentView; the platform refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webfragment_new_open);
        mWebView = (WebView) findViewById(R.id.web_view_for_open);
        mTitle = (TextView) findViewById(R.id.title);
        backLayout = (RelativeLayout) findViewById(R.id.ll_back);
        shareLayout = (RelativeLayout) findViewById(R.id.ll_share);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        pd = new ProgressDialog(TestActivity.this);
        pd.setMessage("图片上传中");
        if (getIntent().getStringExtra("url") != null) {
            loadUrl = getIntent().getStringExtra("url");
            GELog.e(TAG, "loadUrl: " + loadUrl);
        }
        // One fixed address is handed to the external browser, and the activity finishes instead
        // of showing it in the WebView.
        if (TextUtils.equals("https://m.shop.example/geapp/index.html", loadUrl)) {
            downloadByBrowser(loadUrl);
            finish();
        }
        if (getIntent().getStringExtra("extra") != null) {
            if (getIntent().getStringExtra("extra").equals("ms_bank")) {
                cn.a.a.b.a_2.a().a(this, mWebView);
            }
        }
        isPay = getIntent().getBooleanExtra("isPay", false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小滚动条
        WebSettings settings = mWebView.getSettings();
        // Replaces the default user agent entirely, so pages see only "android_n".
        settings.setUserAgentString("android_n");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js打开新窗口
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);//手势
        settings.setSupportZoom(true);//缩放
        settings.setBlockNetworkImage(false);//加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 WebView blocks mixed content by default; compatibility mode lets an
            // HTTPS page load some HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The database path is set only on versions before KitKat.
            mWebView.getSettings().setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/databases/");
        }
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAppCacheEnabled(true);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_for_open);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新必须立即设置setRefreshing(false)
                refresh.setRefreshing(false);
                mWebView.reload();
            }
        });
        refresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {
                // Pull to refresh works only at the top. scrollY 0 returns false, so the gesture
                // refreshes, while any scrollY above 0, for example 120, returns true and the
                // WebView keeps the scroll.
                int dis = mWebView.getScrollY();
                GELog.e(TAG, "dis--" + dis);

                if (dis > 0) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem does not
                // display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //开启内部浏览
                GELog.e(TAG, "shouldOverrideUrlLoading");
                // tel: links open the dialer and return true so the WebView does not load them.
                // Every other URL passes through AnalysysAgent.interceptUrl, then returns false so
                // the WebView loads it itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                //WebViewClient中使用,SDK接管、解析该URL第一部分的Scheme地址，即：scheme：//
                AnalysysAgent.interceptUrl(TestActivity.this, url, view);
                return false;

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onProgressChanged(WebView view, int newProgress) {

                                            super.onProgressChanged(view, newProgress);
                                            // Clears the refresh spinner once loading completes;
                                            // onRefresh has already cleared it for user pulls.
                                            if (newProgress == 100) {
                                                refresh.setRefreshing(false);
                                            }
                                        }

                                        @Override
                                        public void onReceivedTitle(WebView view, String title) {
                                            super.onReceivedTitle(view, title);
                                            // Titles containing the store host are replaced with a
                                            // fixed label; any other title is shown as it is.
                                            if (title.contains("go.shop.example")) {
                                                mTitle.setText("优品购");
                                            } else {
                                                mTitle.setText(title);
                                            }
                                        }

                                        @Override
                                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                            // Returning true tells WebView this callback will be
                                            // answered. onActivityResult answers it through
                                            // onActivityResultAboveL and clears the field.
                                            mUploadCallbackAboveL = filePathCallback;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("image/*");
                                            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULT_CODE);
                                            return true;
                                        }

                                        // Extra chooser entry points without @Override. All of
                                        // them store into mUploadMessage and use
                                        // FILECHOOSER_RESULT_CODE; this one accepts any type, and
                                        // the other two accept only images.
                                        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                                            mUploadMessage = valueCallback;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("*/*");
                                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULT_CODE);

                                        }

                                        public void openFileChooser(ValueCallback<Uri> valueCallback) {
                                            mUploadMessage = valueCallback;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("image/*");
                                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULT_CODE);
                                        }

                                        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                                            mUploadMessage = valueCallback;

                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("image/*");
                                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULT_CODE);

                                        }

                                    }
        );

        // Page script reaches JsUse as window.gejsbridge.
        mWebView.addJavascriptInterface(new JsUse(), "gejsbridge");
        AnalysysAgent.setHybridModel(this, mWebView);
        // Observable.just emits at subscribe time on this thread, so the saved cookie is set
        // before the loadUrl below issues the first request.
        Observable.just(SPUtil.getStringContentPreferences(this, "Cookie")).subscribe(new Action1<String>() {
            @Override
            public void call(String content) {
                GELog.e("content1", "cookie restored");
                setCookie(content, loadUrl);
            }
        });

        mWebView.loadUrl(loadUrl);
    }

    /**
     * 进入系统浏览器
     *
     * @param url
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Built as a field with no looper argument, so it runs on the main looper. It handles the
     * Alipay result and the jsPayWechat posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // 9000 opens the pay result page with the paid_url saved by
                    // jsGetPaidNotifyUrl, and 8000 shows a toast and then refreshes. 6001 shows a
                    // toast and returns without refreshing. Any other status only sends the
                    // refresh callback.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        // 返回支付成功提示框
                        String paid_url = SPUtil.getStringContentPreferences(TestActivity.this, "paid_url");
                        Log.e(TAG, "支付宝支付成功 url：" + paid_url);
                        ConstantUtil.goToPayResult(TestActivity.this, paid_url);
                        Toast.makeText(TestActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // "8000":代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(TestActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(TestActivity.this, "您已取消支付", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:_sys_callback({\"target\":\"refresh\"})");
                            }
                        });
                    }
                    break;
                }
                case 0: {
                    container.clearAnimation();
                    container.startAnimation(outAnimation);
                    break;
                }
                case 1: {
                    container.clearAnimation();
                    container.startAnimation(inAnimation);
                    break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the tracking calls in onPause, so each visible period is reported to both
        // trackers.
        AppTrackManager.getInstance().getAppTrack().trackPageResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppTrackManager.getInstance().getAppTrack().trackPagePause(this);
        StatService.onPause(this);
    }

    /**
     * peekDecorView returns null instead of creating a decor that does not exist yet. Any
     * exception is swallowed, so a failed hide never reaches the caller.
     */
    public static void hideSoftKeybord(Activity activity) {

        if (activity == null) {
            return;
        }
        try {

            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before doRecycle, because doRecycle sets mWebView to null.
        AnalysysAgent.resetHybridModel(this, mWebView);

        doRecycle();
    }

    private void doRecycle() {

        if (shareImagePopupWindow != null) {
            shareImagePopupWindow.doRecycle();
        }
        if (shareImagePopupWindowJx != null) {
            shareImagePopupWindowJx.doRecycle();
        }

        // Nulling the view turns later doSystemCallback calls into no-ops.
        mWebView = null;
        EventBus.getDefault().unregister(this);
        mJXPermissionUtil.unRigisterCallback();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Handles only the chooser request, and only when an onShowFileChooser callback is
        // pending.
        if (requestCode != FILECHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Any result other than RESULT_OK delivers null, which WebView treats as a cancelled pick.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, that single Uri is what gets delivered.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so that the next file input opens a fresh chooser.
        mUploadCallbackAboveL = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code is checked first and the request code after, so one result can pass
        // through both parts. A result code of 1001 reads the data extra, and RESULT_INPUT_BARCODE
        // reads the barcode extra; both go to getBarcode.
        if (resultCode == 1001) {
            Bundle bundle = intent.getExtras();
            String content = bundle.getString("data");
            getBarcode(content);
        } else {
            switch (resultCode) {
                case WebViewResultCode.RESULT_DATA: {
                    Bundle b = intent.getExtras();
                    final String str = b.getString("data");
                    mMasterHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike jsCloseWindow, which inserts data as raw script, this wraps
                            // it in single quotes. For example, {"a":1} becomes
                            // _sys_callback('{"a":1}') and reaches the page as a string.
                            doSystemCallback("javascript:_sys_callback('" + str + "')");
                        }
                    });
                    break;
                }
                case WebViewResultCode.RESULT_INPUT_BARCODE: {
                    Bundle b = intent.getExtras();
                    String content = b.getString("barcode");
                    getBarcode(content);
                    break;
                }
                default:
                    break;
            }
        }
        // The picked image's path is resolved from its content Uri and cropped by the mode flags,
        // then uploaded to upload_url. The flags are reset whatever the outcome.
        if (requestCode == REQUEST_UPLOAD_FILE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String resultPath = FileUtil.getFilepathFromUri(TestActivity.this, intent.getData());
                if (!TextUtils.isEmpty(resultPath)) {
                    Log.e(TAG, "filePath:" + resultPath);
                    File file = new File(resultPath);
                    Log.e(TAG, "fileName:" + file.getName());
                    // the scaled copy is what gets uploaded
                    if (take_square) {
                        file = BitmapUtils.handleFilePhoto(file);
                    } else if (take_fix_width) {
                        file = BitmapUtils.handleFileFixWidth(file);
                    } else {
                        file = BitmapUtils.handleFile(TestActivity.this, file);
                    }
                    // 文件上传,在接口返回成功之后，通过当前页面脚本执行，来传递上传成功
                    uploadImage(upload_url, file);
                } else {
                    Toast.makeText(TestActivity.this, "未能成功读取图片", Toast.LENGTH_SHORT).show();
                }
            }
            take_square = false;
            take_fix_width = false;

        } else if (requestCode == FILECHOOSER_RESULT_CODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            // A cancelled pick or a missing intent gives null to the single-Uri callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (null != mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 10) {
            String str = "";
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = intent.getExtras();

                String result = bundle.getString("pay_result");
                // pay_result values success, fail, cancel and unknown map to toasts; only success
                // opens the pay result page with the saved paid_url.
                if (result.equalsIgnoreCase("success")) {
                    str = "支付成功！";
                    ConstantUtil.goToPayResult(TestActivity.this, SPUtil.getStringContentPreferences(TestActivity.this, "paid_url"));
                } else if (result.equalsIgnoreCase("fail")) {
                    str = "支付失败！";
                } else if (result.equalsIgnoreCase("cancel")) {
                    str = "取消支付！";
                } else if (result.equalsIgnoreCase("unknown")) {
                    str = "请去我的订单检查订单状态！";
                }
                Toast.makeText(TestActivity.this, str, Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // On a pay page, back starts MainActivity and leaves this activity in place.
                // Otherwise it returns result 0 with an empty intent and finishes.
                if (isPay) {
                    Intent intent = new Intent(TestActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    setResult(0, new Intent());
                    finish();
                }
                break;
            case R.id.ll_share:
                // An empty shareParamsJson means the page used jsShare, so the five saved fields
                // are shared directly. Otherwise the share popup is built from the JSON.
                if (TextUtils.isEmpty(shareParamsJson)) {
                    showShare(shareBtn_content, shareBtn_title_img, shareBtn_title, shareBtn_url, shareBtn_notify_url);
                } else {
                    showShare();
                }
                break;
            default:
                break;
        }
    }


    private void uploadImage(String uploadUrl, File uploadFile) {
        FileApi.uploadImage(uploadUrl, uploadFile, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body is turned into an IOException, so it shows the same retry toast
                    // as a read failure. On success, the server's url is sent to the page as
                    // upload_photo.
                    if (response.body() == null) {
                        throw new IOException("empty body");
                    }
                    UploadInfo fileInfo = gson.fromJson(response.body().string(), UploadInfo.class);
                    doSystemCallback("javascript:_sys_callback({\"target\":\"upload_photo\",\"url\":\"" + fileInfo.getUrl() + "\"})");
                } catch (IOException e) {
                    Toast.makeText(TestActivity.this, "图片过大或网络不稳定，请重试", Toast.LENGTH_SHORT).show();
                }
                if (pd.isShowing()) {
                    pd.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(TestActivity.this, "图片过大或网络不稳定，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setCookie(String cookies, String url) {

        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared first, then the saved cookie text is set for the page
        // address. On API 21 and later, removeSessionCookies with a null callback does not wait
        // for the removal to finish.
        if (Build.VERSION.SDK_INT >= 21) {
            //清除会话Cookie
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
    }

    /**
     * 获取二维码,如果scanUrl不为空，就打开scanUrl链接，否则把结果回传给页面
     *
     * @param content
     */
    private void getBarcode(String content) {
        // Example: with scan_url "/scan?code=" and content "ABC", a new instance opens
        // "/scan?code=ABC". With an empty scan_url the text goes to the page as target barcode,
        // and JSONObject.quote escapes quotes so they cannot break the script.
        if (content == null) content = "";
        if (!scan_url.equals("")) {
            final String url = scan_url + content;
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(TestActivity.this, TestActivity.class);
            startActivityForResult(intent, 0);
        } else {
            final String barcode = content;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    doSystemCallback("javascript:_sys_callback({\"target\":\"barcode\",\"barcode\":" + JSONObject.quote(barcode) + "})");
                }
            });
        }
    }

    /**
     * 选择图片
     */
    private void startActivityForPhoto() {
        // Needs storage permission and mounted external storage. Without permission it requests
        // FILE_CODE, and onPermissionsGranted with code 1 repeats the storage check before opening
        // the picker.
        boolean hasWRITE_EXTERNAL_PERMISSIONS = PermissionsUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (hasWRITE_EXTERNAL_PERMISSIONS) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast.makeText(TestActivity.this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG)
                        .show();

                return;
            } else {
                startImageActivity();
            }
        } else {
            //没有权限，请求权限
            com.joker.api.b_2.a(this).a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).a(new int[]{FILE_CODE}).n();
        }
    }


    private void startCodeActivity() {

        // Opened with request code 1001 and isFromScanUrl true; the result returns through
        // onActivityResult.
        ARouter.getInstance().build("/scancodeModule/captureActivity")
                .withBoolean("isFromScanUrl", true)
                .navigation(this, 1001);
    }

    /**
     * 刷脸
     */
    private void startCameraActivity() {
        // Uses the same request code 1001 as the scanner, so both results go through the same
        // onActivityResult handling.
        ARouter.getInstance()
                .build("/scancodeModule/CameraActivity")
                .withString("logkey", logkey_str)
                .navigation(this, 1001);
    }

    /**
     * 调用图片
     */
    private void startImageActivity() {
        // ACTION_PICK on external images; the result returns under REQUEST_UPLOAD_FILE_CODE to the
        // upload branch of onActivityResult.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_UPLOAD_FILE_CODE);
    }

    /**
     * One toast for every code in {0, 1, 2, 3}, whichever permission was refused.
     */
    @com.joker.a.b_2(a = {0, 1, 2, 3})
    public void onPermissionsDenied(int requestCode) {
        Toast.makeText(this, "拒绝权限app无法正常使用，请到设置中授权", Toast.LENGTH_SHORT).show();
    }

    @com.joker.a.c_2(a = {0, 1, 2, 3})
    public void onPermissionsGranted(int requestCode) {
        // Codes 0, 1, 2 and 3 open, in that order, the scanner, the photo picker (after the
        // storage check), location updates and the camera screen.
        if (requestCode == CAMERA_CODE) {
            //扫描
            startCodeActivity();
        } else if (requestCode == FILE_CODE) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                startImageActivity();
            } else {
                Toast.makeText(this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == LOCATION_CODE) {
            getLocation();
        } else if (requestCode == CAMERA_CODE2) {
            startCameraActivity();
        }
    }

    /**
     * 动态权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 0, 1 and 3 were requested through the b_2 builder and are handed to b_2.a. Every
        // other code, such as LOCATION_CODE 2 or SHARE_IMAGE_CODE 4, goes to mJXPermissionUtil.
        // Example: a grant for the face camera arrives as 3, so permissions4m is true.
        boolean permissions4m = requestCode == CAMERA_CODE || requestCode == FILE_CODE || requestCode == CAMERA_CODE2;
        if (permissions4m) {
            com.joker.api.b_2.a(this, requestCode, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!permissions4m) {
            mJXPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, matched by parameter type.
     * An address change reloads the page if the WebView still exists.
     */
    public void onEventMainThread(BusEvent.AddressStateChangeEvent event) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void onEventMainThread(BusEvent.LogOutSuccessEvent event) {

    }

    public void onEventMainThread(SendAuth.Resp result) {
        Log.e(TAG, "onEventMainThread SendAuth received");
        // The auth code is placed in a JSON string and sent to the page as wechatAuthBack.
        doSystemCallback("javascript:_sys_callback({\"target\":\"wechatAuthBack\",\"data\":\"" + result.code + "\"})");
    }

    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void onGranted() {
        // Callback for the chatbox request in jsOpenUrl, which passes the activity itself as
        // listener; a grant opens JXInitActivity.
        startActivity(new Intent(this, JXInitActivity.class));

    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // The manager is created once and reused. Each call registers a new request with this
        // activity as listener, and doRecycle removes it.
        if (locationManager == null) {
            locationManager = TencentLocationManager.getInstance(this);
        }
        TencentLocationRequest request = TencentLocationRequest.create();
        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onDenied() {
        // Refusal side of the chatbox request that jsOpenUrl makes with this activity as callback.
        Toast.makeText(getApplicationContext(), "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
    }

}
