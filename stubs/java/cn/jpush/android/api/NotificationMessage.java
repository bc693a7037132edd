package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK's NotificationMessage: the fields of one notification as handed to
 * JPushMessageReceiver. notificationExtras is the extras JSON text ("{}" when there are none).
 */
public class NotificationMessage implements Serializable {

    public String msgId = "";
    public int notificationId;
    public String notificationTitle = "";
    public String notificationContent = "";
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
