package com.zendavex.gmall.module.personal.model;

/**
 * A line of the member information flipper: tag, text and the page it opens.
 */
public class VipInfoBean {
    private String id;
    private String tag;
    private String content;
    private String url;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
