/*
 * Reads a broadcast's extras into a NotificationMessage, where an absent string becomes empty
 * text, an absent id becomes 0 and absent extras become "{}", then hands the message to the
 * arrived or opened handler according to the action; the arrived handler posts it to the status
 * bar, on API 26 and up through its own channel.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver: the app subclasses it and declares it in the
 * manifest. A notification arrives as a broadcast with ACTION_NOTIFICATION_RECEIVED (shown in the
 * status bar by onNotifyMessageArrived) and, when the user taps it, ACTION_NOTIFICATION_OPENED
 * (onNotifyMessageOpened). The message fields travel as the EXTRA_* extras.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_RECEIVED =
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED =
            "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONTENT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA";

    private static final String CHANNEL_ID = "jpush_standin";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationMessage message = messageOf(intent);
        if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            onNotifyMessageArrived(context, message);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    /** Default handling: shows the notification in the status bar. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true);
        nm.notify(message.notificationId, builder.build());
    }

    /** The user tapped a notification; the SDK's default does nothing. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    private static NotificationMessage messageOf(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = orEmpty(intent.getStringExtra(EXTRA_MSG_ID));
        message.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = orEmpty(intent.getStringExtra(EXTRA_TITLE));
        message.notificationContent = orEmpty(intent.getStringExtra(EXTRA_CONTENT));
        String extras = intent.getStringExtra(EXTRA_EXTRAS);
        message.notificationExtras = extras != null ? extras : "{}";
        return message;
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
