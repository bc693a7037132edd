/*
 * Static helpers that send content to WeChat chats and WeChat Moments through ShareSDK and start
 * the share-image tasks. Every share method first reads a stored login flag and, when it is false,
 * opens the login screen through Gmall's login service and returns without sharing. Direct shares
 * build Platform.ShareParams, attach a ShareResultListener that toasts the outcome, and call
 * platform.share, while showShare uses OnekeyShare's panel. authorize asks for WeChat
 * authorization unless a valid session with a user id already exists.
 */
package com.zendavex.gmall.base_module.sharesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.base_module.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareUtil {



    private static String TAG = "MyShareUtil";

    /**
     * Returns early only when the auth is valid and a user id is stored; otherwise it sets a
     * listener and starts authorization, whose result is only logged and shown as a toast.
     */
    public static void authorize(final Activity context) {
        Log.e(TAG, "authorize");
        Platform wxFriends = ShareSDK.getPlatform(Wechat.NAME);
        if (wxFriends.isAuthValid()) {
            Log.e(TAG, "plat.isAuthValid()");
            String userId = wxFriends.getDb().getUserId();
            if (userId != null) {
                Log.e(TAG, "userId:" + userId);
                return;
            }
        }

        wxFriends.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "authorize:onComplete");
                // The result map may be null; when present, each entry is logged as key and value.
                if (hashMap != null) {
                    for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                        Log.e(TAG, entry.getKey() + "  :  " + entry.getValue());
                    }
                }

                Toast.makeText(context, "onComplete", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "authorize:onError");
                Toast.makeText(context, "onError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e(TAG, "authorize:onCancel");
                Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show();
            }
        });
        wxFriends.authorize();

    }

    /**
     * Returns the "HasLogin" preference unchanged; every share method below depends on it.
     */
    private static boolean checkLogin(final Activity activity) {
        boolean isLogin = SPUtil.getBooleanContextPreference(activity, "HasLogin");
        if (!isLogin) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * A new task is made for each call because an AsyncTask can execute only once; the listener
     * later receives the bitmap, or null, on the UI thread.
     */
    public static void generateShareImg(String params,Activity activity, GenerateShareImageTask.GenerateImageListener listener){
        GenerateShareImageTask generateShareImageTask = new GenerateShareImageTask(activity, params,
                listener);
        generateShareImageTask.execute();
    }


    /**
     * Same as generateShareImg but uses the single-image task, which reads only the "picture" key.
     */
    public static void generateShareImgJx(String params,Activity activity, GenerateShareImageTask2.GenerateImageListener2 listener){
        GenerateShareImageTask2 generateShareImageTask2 = new GenerateShareImageTask2(activity, params,
                listener);
        generateShareImageTask2.execute();
    }

    /**
     * shareWX true sends to a WeChat chat and false to Moments; the bitmap is sent as raw image
     * data with the image share type.
     */
    public static void shareImg(Activity activity, Bitmap bitmap, boolean shareWX) {
        if (!checkLogin(activity)) {
            Gmall.getInstance().getLoginService().startLoginActivity(activity, null);
            return;
        }
        String name = shareWX ? Wechat.NAME : WechatMoments.NAME;
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new ShareResultListener(activity));
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImageData(bitmap);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.share(shareParams);
    }

    /**
     * Maps content, title, url, imgUrl and sharePath of the bean onto a mini program share; the
     * WeChat user name is the literal below, not a bean field.
     */
    public static void shareMiniProgram(Activity activity, ShareBean data) {
        if (!checkLogin(activity)) {
            Gmall.getInstance().getLoginService().startLoginActivity(activity, null);
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new ShareResultListener(activity));
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(data.content);
        shareParams.setTitle(data.title);
        shareParams.setUrl(data.url);
        shareParams.setImageUrl(data.imgUrl);
        shareParams.setWxUserName("YOUR_MINI_PROGRAM_USER_NAME");
        shareParams.setWxPath(data.sharePath);//小程序页面路径
        shareParams.setShareType(Platform.SHARE_WXMINIPROG);
        platform.share(shareParams);
    }

    /**
     * Reads description, title, webpageUrl, thumbData, userName and path from the JSON. Malformed
     * JSON is printed and nothing is shared, though the login check has already run.
     */
    public static void shareMiniProgram(Activity activity, String data) {
        if (!checkLogin(activity)) {
            Gmall.getInstance().getLoginService().startLoginActivity(activity, null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(new ShareResultListener(activity));
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(JsonUtil.getString(jsonObject, "description"));
            shareParams.setTitle(JsonUtil.getString(jsonObject, "title"));
            shareParams.setUrl(JsonUtil.getString(jsonObject, "webpageUrl"));
            shareParams.setImageUrl(JsonUtil.getString(jsonObject, "thumbData"));
            shareParams.setWxUserName(JsonUtil.getString(jsonObject, "userName"));
            shareParams.setWxPath(JsonUtil.getString(jsonObject, "path"));
            shareParams.setShareType(Platform.SHARE_WXMINIPROG);
            platform.share(shareParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shares the same four bean fields as a web page to Moments; no mini program fields are set.
     */
    public static void shareMoments(final Activity activity, ShareBean data) {
        if (!checkLogin(activity)) {
            Gmall.getInstance().getLoginService().startLoginActivity(activity, null);
            return;
        }

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new ShareResultListener(activity));
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setText(data.content);
        shareParams.setTitle(data.title);
        shareParams.setUrl(data.url);
        shareParams.setImageUrl(data.imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        platform.share(shareParams);
    }

    /**
     * Uses the same JSON keys as the mini program variant except userName and path, and sends a
     * web page share to Moments.
     */
    public static void shareMoments(final Activity activity, String data) {
        if (!checkLogin(activity)) {
            Gmall.getInstance().getLoginService().startLoginActivity(activity, null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(new ShareResultListener(activity));
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(JsonUtil.getString(jsonObject, "description"));
            shareParams.setTitle(JsonUtil.getString(jsonObject, "title"));
            shareParams.setUrl(JsonUtil.getString(jsonObject, "webpageUrl"));
            shareParams.setImageUrl(JsonUtil.getString(jsonObject, "thumbData"));
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            platform.share(shareParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs every argument before the login check, then opens OnekeyShare's platform panel, whose
     * callbacks toast success, failure or cancel.
     */
    public static void showShare(final Activity context, String content, String title_img,
            String title, String url, String notify) {
        Log.e(TAG, "content:" + content);
        Log.e(TAG, "title_img:" + title_img);
        Log.e(TAG, "title:" + title);
        Log.e(TAG, "url:" + url);
        Log.e(TAG, "notify:" + notify);
        if (!checkLogin(context)) {
            Gmall.getInstance().getLoginService().startLoginActivity(context, null);
            return;
        }
        final OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                Log.e("TestActivity", "sharecomplete");
                Toast.makeText(context, R.string.toast_share_success, Toast.LENGTH_SHORT).show();
            }

            public void onError(Platform plat, int action, Throwable t) {
                Toast.makeText(context, R.string.toast_share_fail, Toast.LENGTH_SHORT).show();
            }

            public void onCancel(Platform plat, int action) {
                Toast.makeText(context, R.string.toast_share_cancel, Toast.LENGTH_SHORT).show();
            }
        });
        // Turns off SSO when authorizing, so OnekeyShare does not use single sign-on for this
        // share.
        oks.disableSSOWhenAuthorize();
        //分享的标题
        oks.setTitle(title);
        //分享的文字内容
        oks.setText(content);
        oks.setImageUrl(title_img);
        oks.setUrl(url);
        oks.show(context);
    }

    /**
     * Holds the activity weakly and toasts only while it is still reachable. Each callback clears
     * the reference, so any later callback on the same listener shows nothing.
     */
    static class ShareResultListener implements PlatformActionListener {
        WeakReference<Activity> contextRef;

        public ShareResultListener(Activity activity) {
            contextRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Activity activity = contextRef.get();
            if (activity != null) {
                Toast.makeText(activity, R.string.toast_share_success, Toast.LENGTH_SHORT)
                        .show();
            }
            contextRef.clear();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Activity activity = contextRef.get();
            if (activity != null) {
                Toast.makeText(activity, R.string.toast_share_fail, Toast.LENGTH_SHORT).show();
            }
            contextRef.clear();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Activity activity = contextRef.get();
            if (activity != null) {
                Toast.makeText(activity, R.string.toast_share_cancel, Toast.LENGTH_SHORT)
                        .show();
            }
            contextRef.clear();
        }
    }
}
