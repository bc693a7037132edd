package com.zendavex.gmall.module.bean;

/**
 * The answer of an ID card image upload: an empty result means success, any other text is the
 * server's message; url is the stored path, all_url the full address to show.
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
