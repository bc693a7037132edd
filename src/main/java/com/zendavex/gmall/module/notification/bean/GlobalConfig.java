/*
 * Holds the configuration returned by the device/configs call in MessageApi: nine string values,
 * each read from the JSON key equal to its underscored field name. There are only plain getters
 * and setters, so any value the server leaves out stays null.
 */
package com.zendavex.gmall.module.notification.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object go through Java serialization, for example into
 * an Intent extra or a Bundle; every field is a String, so all of them are written.
 */
public class GlobalConfig  implements Serializable{

    private String dzfp_url;

    private String hdtj_ts;

    private String hyff_ts;

    private String hyxz_url;

    private String jygkf_ts;

    private String mdkf_ts;

    private String tzxx_ts;

    private String xtxx_ts;

    private String ysxy_url;

    public String getDzfp_url() {
        return dzfp_url;
    }

    public String getHdtj_ts() {
        return hdtj_ts;
    }

    public String getHyff_ts() {
        return hyff_ts;
    }

    public String getHyxz_url() {
        return hyxz_url;
    }

    public String getJygkf_ts() {
        return jygkf_ts;
    }

    public String getMdkf_ts() {
        return mdkf_ts;
    }

    public String getTzxx_ts() {
        return tzxx_ts;
    }

    public String getXtxx_ts() {
        return xtxx_ts;
    }

    public String getYsxy_url() {
        return ysxy_url;
    }

    public void setDzfp_url(String dzfp_url) {
        this.dzfp_url = dzfp_url;
    }

    public void setHdtj_ts(String hdtj_ts) {
        this.hdtj_ts = hdtj_ts;
    }

    public void setHyff_ts(String hyff_ts) {
        this.hyff_ts = hyff_ts;
    }

    public void setHyxz_url(String hyxz_url) {
        this.hyxz_url = hyxz_url;
    }

    public void setJygkf_ts(String jygkf_ts) {
        this.jygkf_ts = jygkf_ts;
    }

    public void setMdkf_ts(String mdkf_ts) {
        this.mdkf_ts = mdkf_ts;
    }

    public void setTzxx_ts(String tzxx_ts) {
        this.tzxx_ts = tzxx_ts;
    }

    public void setXtxx_ts(String xtxx_ts) {
        this.xtxx_ts = xtxx_ts;
    }

    public void setYsxy_url(String ysxy_url) {
        this.ysxy_url = ysxy_url;
    }

}
