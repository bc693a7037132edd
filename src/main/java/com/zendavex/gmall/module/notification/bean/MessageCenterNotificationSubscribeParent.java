/*
 * Wraps the subscribes list from the notifications/subscribes/{mobile} call, so the response data
 * is read as one object holding that list.
 */
package com.zendavex.gmall.module.notification.bean;

import java.util.List;

public class MessageCenterNotificationSubscribeParent {
    List<MessageCenterNotificationSubscribe> subscribes;

    public List<MessageCenterNotificationSubscribe> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List<MessageCenterNotificationSubscribe> subscribes) {
        this.subscribes = subscribes;
    }
}
