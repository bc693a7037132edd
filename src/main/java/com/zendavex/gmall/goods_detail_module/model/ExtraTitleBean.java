package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

/**
 * The goods-info "extra_title" object (Gson): a short line shown under the goods name as a link,
 * and the page it opens.
 */
public class ExtraTitleBean implements Serializable {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
