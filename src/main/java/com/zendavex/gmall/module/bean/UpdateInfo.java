package com.zendavex.gmall.module.bean;

/**
 * The server's newest app version: version name, change notes split by ";" and the apk address.
 */
public class UpdateInfo {
    private String version;
    private String info;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public String getDownload_url() {
        return download_url;
    }
}
