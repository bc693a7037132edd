/*
 * Plain data holder for one live stream entry: seven String fields with public getters and setters
 * and no logic. LiveListAdapter reads its title and snap_shot. The app_name and stream_name pair
 * matches the two fields of BaseLiveRequest.
 */
package com.zendavex.gmall.module.live.model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object with no custom
 * code.
 */
public class LiveBean implements Serializable {

    String app_name;

    String pull_url;

    public String getApp_name() {
        return app_name;
    }

    public String getPull_url() {
        return pull_url;
    }

    public String getSnap_shot() {
        return snap_shot;
    }

    public String getStream_name() {
        return stream_name;
    }

    public String getTitle() {
        return title;
    }

    public String getZhubo_id() {
        return zhubo_id;
    }

    public String getZhubo_name() {
        return zhubo_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public void setSnap_shot(String snap_shot) {
        this.snap_shot = snap_shot;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZhubo_id(String zhubo_id) {
        this.zhubo_id = zhubo_id;
    }

    public void setZhubo_name(String zhubo_name) {
        this.zhubo_name = zhubo_name;
    }

    /**
     * These five fields are declared after the accessors but are package-private like app_name and
     * pull_url, so classes in the same package can read them directly.
     */
    String snap_shot;
    String stream_name;
    String title;
    String zhubo_id;
    String zhubo_name;
}
