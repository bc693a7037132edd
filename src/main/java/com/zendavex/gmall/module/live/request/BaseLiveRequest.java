/*
 * Holds the app_name and stream_name pair, set through the constructor and changeable later
 * through the setters.
 */
package com.zendavex.gmall.module.live.request;

/**
 * 基础请求参数
 */

public class BaseLiveRequest {
    private String app_name;

    public BaseLiveRequest(String app_name, String stream_name) {
        this.app_name = app_name;
        this.stream_name = stream_name;
    }

    /**
     * Declared after the constructor, but the constructor still assigns it.
     */
    private String stream_name;

    public String getApp_name() {
        return app_name;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }
}
