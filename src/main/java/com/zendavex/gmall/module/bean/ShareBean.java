/*
 * Mutable share data in public fields, with no accessors or checks; extra stays null until it is
 * assigned.
 */
package com.zendavex.gmall.module.bean;

public class ShareBean {

    public String url;
    public String title;
    public String content;
    public String imgUrl;
    public String goodsId;
    public String notifyUrl;
    public Extra extra;

    /**
     * price and show_price are plain strings, so no numeric format is enforced.
     */
    public static class Extra {
        public String title;
        public String content;
        public String goods_name;
        public String photo;
        public String qrcode;
        public String price;
        public String show_price;
        public String type;
        public String tag;
    }
}
