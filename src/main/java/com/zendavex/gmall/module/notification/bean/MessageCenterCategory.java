package com.zendavex.gmall.module.notification.bean;

/**
 * A message category as the message centre shows it: its id and name, the unread count and the
 * title and time of its latest message.
 */
public class MessageCenterCategory {
    private String category_id;
    private String category_name;
    private int count_messages;
    private String created_at;
    private String title;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCount_messages() {
        return count_messages;
    }

    public void setCount_messages(int count_messages) {
        this.count_messages = count_messages;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
