package com.zendavex.gmall.module.notification.bean;

import java.util.List;

/**
 * One page of a category's messages; next_page_url is the full address of the next page and
 * last_page the number of the last page.
 */
public class MessageCategoryList {
    private List<MessageCategoryEntity> data;
    private String last_page;
    private String next_page_url;

    public List<MessageCategoryEntity> getData() {
        return data;
    }

    public String getLast_page() {
        return last_page;
    }

    public String getNext_page_url() {
        return next_page_url;
    }
}
