package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share sheet). show() shares the page (title, text,
 * image URL, URL) to WeChat through the Platform stand-in, which sends nothing and reports the
 * outcome to the callback.
 */
public class OnekeyShare {

    private PlatformActionListener callback;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No single sign-on app here; nothing to switch off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
