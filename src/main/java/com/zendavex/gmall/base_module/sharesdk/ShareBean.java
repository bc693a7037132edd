/*
 * Public-field data holder for share content, with a nested Extra holder; it has no logic, and any
 * field may be null until assigned.
 */
package com.zendavex.gmall.base_module.sharesdk;

public class ShareBean  {

    public String share_commission_rate;
    public String share_first_category;
    public String share_second_category;
    public String share_price;
    public String share_item_id;
    public String url;
    public Extra extra;
    public String share_commission;
    public String imgUrl;
    public String notifyUrl;
    public String goodsId;
    public String share_item_brand;
    public String sharePath;
    public String title;
    public String content;
    public String share_item_activity_type;
    public String share_item_name;

    /**
     * Second-level holder reached through the extra field; its title and content are separate from
     * the outer class's fields of the same names.
     */
    public static class Extra {
        /**
         * title :
         * content :
         * tag :
         * goods_name :
         * price :
         * show_price :
         * photo :
         * qrcode :
         * type :
         */

        public String title;
        public String content;
        public String tag;
        public String goods_name;
        public String price;
        public String show_price;
        public String photo;
        public String qrcode;
        public String type;
    }
}
