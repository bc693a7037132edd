package com.zendavex.gmall.module.bean;

/**
 * Answer of the ID-card image upload: an empty result means success; url is the stored path sent
 * back with the address, all_url the full address of the image to show.
 */
public class UploadIdcardResult {
    private String result;
    private String url;
    private String all_url;

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getAll_url() {
        return all_url;
    }
}
