/*
 * Represents one notification message and tells a multi-type list adapter which layout to use for
 * it. Callers fill the package-private fields through setters. getItemType maps the numeric
 * template_id onto one of three view types, and any unknown template falls back to type 0.
 */
package com.zendavex.gmall.module.notification.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageCategoryEntity implements MultiItemEntity {
    String company_no;
    String content;
    String created_at;
    String image;
    String link_url;
    String mobile;
    String notification_category_id;
    String read_at;
    String status;
    int template_id;
    String title;
    /**
     * View type constants returned by getItemType; each value equals the template id it matches,
     * so TYPE_1 is returned exactly when template_id is 1.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public MessageCategoryEntity() {
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage() {
        return image;
    }

    /**
     * Chooses the adapter view type from template_id: for example 2 returns TYPE_2, while 0, 5 or
     * -1 all fall through to TYPE_0, so the adapter needs a layout for each of the three types.
     */
    @Override
    public int getItemType() {
        if (TYPE_1 == template_id) {
            return TYPE_1;
        } else if (TYPE_2 == template_id) {
            return TYPE_2;
        } else {
            return TYPE_0;
        }
    }

    public String getLink_url() {
        return link_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNotification_category_id() {
        return notification_category_id;
    }

    public String getRead_at() {
        return read_at;
    }

    public String getStatus() {
        return status;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNotification_category_id(String notification_category_id) {
        this.notification_category_id = notification_category_id;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
