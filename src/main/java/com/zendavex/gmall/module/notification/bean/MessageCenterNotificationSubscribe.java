/*
 * Read-only holder of one category's id, name and subscription state; status is text, so the on
 * state is the string "1".
 */
package com.zendavex.gmall.module.notification.bean;

/**
 * Subscription state of one category: status "1" is on.
 */
public class MessageCenterNotificationSubscribe {
    private String category_id;
    private String category_name;
    private String status;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStatus() {
        return status;
    }
}
