/*
 * Field-only holder carrying the same nine share_ fields as ShareBean, without its URL, image,
 * text or extra fields.
 */
package com.zendavex.gmall.base_module.sharesdk;

public class ShareBean2 {
    public String share_commission_rate;
    public String share_first_category;
    public String share_second_category;
    public String share_price;
    public String share_item_id;
    public String share_commission;
    public String share_item_brand;
    public String share_item_activity_type;
    public String share_item_name;
}
