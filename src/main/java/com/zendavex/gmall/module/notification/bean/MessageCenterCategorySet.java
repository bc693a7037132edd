/*
 * Payload of the notifications/{mobile} response, holding three lists of MessageCenterCategory:
 * the categories, the latest messages and the unread entries. The setters keep the given list
 * references, and a list missing from the JSON stays null, so readers must check for null before
 * iterating.
 */
package com.zendavex.gmall.module.notification.bean;

import java.util.List;

public class MessageCenterCategorySet {

    private List<MessageCenterCategory> categories;

    private List<MessageCenterCategory> latest_msgs;

    private List<MessageCenterCategory> unreads;

    public List<MessageCenterCategory> getCategories() {
        return categories;
    }

    public List<MessageCenterCategory> getLatest_msgs() {
        return latest_msgs;
    }

    public List<MessageCenterCategory> getUnreads() {
        return unreads;
    }

    public void setCategories(List<MessageCenterCategory> categories) {
        this.categories = categories;
    }

    public void setLatest_msgs(List<MessageCenterCategory> latest_msgs) {
        this.latest_msgs = latest_msgs;
    }

    public void setUnreads(List<MessageCenterCategory> unreads) {
        this.unreads = unreads;
    }

}
