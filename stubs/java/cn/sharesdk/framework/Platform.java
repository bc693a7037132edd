package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (here: WeChat chats and WeChat Moments). There is no WeChat
 * app or server, so:
 * - authorize() / showUser() sign in the WeChat user of this device: an identity (openid, unionid,
 *   nickname) made once and kept, written to the platform's PlatformDb with a fresh token, and
 *   reported through the listener's onComplete (showUser's result map holds openid, unionid,
 *   nickname);
 * - share() sends nothing anywhere and reports onComplete.
 * Listener calls are posted on the main looper.
 */
public abstract class Platform {

    private static final String TAG = "ShareSDK";

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROG = 11;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db;
    private final PlatformDb device;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        Context context = MobSDK.getContext();
        this.db = new PlatformDb(context, name);
        // The WeChat user of this device, shared by every WeChat platform.
        this.device = new PlatformDb(context, "wechat_device_user");
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn();
        report(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Signs in if needed and reports the user's info; account null means the signed-in user. */
    public void showUser(String account) {
        signIn();
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", db.get("openid"));
        info.put("unionid", db.get("unionid"));
        info.put("nickname", db.get("nickname"));
        report(ACTION_USER_INFOR, info);
    }

    /** Drops the authorization; the next authorize() signs in again. */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void share(ShareParams params) {
        Log.d(TAG, name + " share (not sent anywhere): " + (params != null ? params.values : null));
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        synchronized (Platform.class) {
            if (device.get("openid") == null) {
                String id = UUID.randomUUID().toString().replace("-", "");
                device.put("openid", "o" + id.substring(0, 27));
                device.put("unionid", "u" + id.substring(5, 32));
                device.put("nickname", "微信用户" + id.substring(0, 4));
            }
        }
        db.put("openid", device.get("openid"));
        db.put("unionid", device.get("unionid"));
        db.put("nickname", device.get("nickname"));
        db.put("userID", device.get("openid"));
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }

    /** What to share. */
    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap bitmap) {
            values.put("imageData", bitmap);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
