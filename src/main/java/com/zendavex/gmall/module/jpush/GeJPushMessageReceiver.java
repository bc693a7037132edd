/*
 * Handles JPush notification callbacks. Arrival is passed straight to the superclass. A tap reads
 * the notification's extras as JSON and, when they hold an "openurl" key, opens TestActivity with
 * that URL under the extra "url".
 */
package com.zendavex.gmall.module.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zendavex.gmall.TestActivity;

import org.json.JSONObject;

public class GeJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        String extras = notificationMessage.notificationExtras;
        try {
            // Extras that are not valid JSON make the constructor throw; the empty catch swallows
            // that, so the tap then opens nothing.
            JSONObject jsonObject = new JSONObject(extras);
            if (jsonObject.has("openurl")) {
                String url = jsonObject.optString("openurl");
                Intent intent = new Intent(context,TestActivity.class);
                intent.putExtra("url",url);
                // The receiver's context is not an Activity, so starting an activity from it needs
                // NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }
}
