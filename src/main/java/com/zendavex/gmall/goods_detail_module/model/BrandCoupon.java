/*
 * Holds one coupon record, with one field for each sample key above plus create_user_id and
 * modify_user_id. Amounts, counts, flags and times are all kept as Strings, and the keys whose
 * sample value is null are typed Object. The accessors pass values through unchanged, so any
 * parsing, casting or validation is left to the caller. The class is Serializable, which lets a
 * BrandDetail that holds a list of coupons be serialized as a whole.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

public class BrandCoupon implements Serializable {

    /**
     * amount : 10
     * can_have_remain : 1
     * can_with_coupon : 0
     * can_with_promo : 1
     * category_type :
     * condition_amount : 0.00
     * condition_type : 1
     * create_time : 1449630746
     * deleted : 0
     * detail_memo :
     * end_time : 1450684800
     * have_verify_code : 0
     * id : 5
     * is_changshang : 0
     * is_offline_cheng_dan : 0
     * is_self_get : 0
     * is_self_get_repeat : 1
     * max_amount : 0.00
     * modify_time : 1452242976
     * name : 折扣券
     * pay_way : 1,2
     * period : 60
     * qty : 105
     * qty_per_order : 1
     * sented_qty : 0
     * start_time : 1440255375
     * url :
     * visible : 0
     * shi_yong_fan_wei : null
     * memo : null
     * point : null
     * in_use : null
     * action_no : null
     * desc : 佳洁士品牌下商品满200元减10元
     * valid_period : null
     */

    private String amount;
    /**
     * This key and the two below hold 0 or 1 in the sample, stored as the text "0" or "1", so
     * compare them as strings or parse them first.
     */
    private String can_have_remain;
    private String can_with_coupon;
    private String can_with_promo;
    private String category_type;
    /**
     * The sample value 0.00 shows that decimal amounts keep their text form. Parse before
     * comparing, since as text "10.00" sorts before "9.00".
     */
    private String condition_amount;
    private String condition_type;
    /**
     * The four time keys (create_time, end_time, modify_time, start_time) hold ten-digit numbers
     * in the sample, kept as text; convert them before any ordering or arithmetic.
     */
    private String create_time;
    /**
     * create_user_id and modify_user_id are not among the sample keys, and nothing in this class
     * gives them a default.
     */
    private String create_user_id;
    private String deleted;
    private String detail_memo;
    private String end_time;
    private String have_verify_code;
    private String id;
    private String is_changshang;
    private String is_offline_cheng_dan;
    private String is_self_get;
    private String is_self_get_repeat;
    /**
     * Same text form as condition_amount, so the same parsing rule applies.
     */
    private String max_amount;
    private String modify_time;
    private String modify_user_id;
    private String name;
    /**
     * The sample value 1,2 packs several values into one string, so callers must split on the
     * comma to read them one at a time.
     */
    private String pay_way;
    private String period;
    /**
     * qty, qty_per_order and sented_qty are counts held as text. Compare them only after parsing:
     * as strings, "105" is less than "9".
     */
    private String qty;
    private String qty_per_order;
    private String sented_qty;
    private String start_time;
    private String url;
    private String visible;
    /**
     * These five keys are null in the sample, so their type is left as Object. A caller must check
     * the runtime type before casting, and the setters accept null.
     */
    private Object shi_yong_fan_wei;
    private Object memo;
    private Object point;
    private Object in_use;
    private Object action_no;
    private String desc;
    /**
     * valid_period is also Object, for the same reason as the five fields above.
     */
    private Object valid_period;

    /**
     * Returns the stored text as it is; neither this getter nor any other accessor here converts
     * values.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCan_have_remain() {
        return can_have_remain;
    }

    public void setCan_have_remain(String can_have_remain) {
        this.can_have_remain = can_have_remain;
    }

    public String getCan_with_coupon() {
        return can_with_coupon;
    }

    public void setCan_with_coupon(String can_with_coupon) {
        this.can_with_coupon = can_with_coupon;
    }

    public String getCan_with_promo() {
        return can_with_promo;
    }

    public void setCan_with_promo(String can_with_promo) {
        this.can_with_promo = can_with_promo;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getCondition_amount() {
        return condition_amount;
    }

    public void setCondition_amount(String condition_amount) {
        this.condition_amount = condition_amount;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHave_verify_code() {
        return have_verify_code;
    }

    public void setHave_verify_code(String have_verify_code) {
        this.have_verify_code = have_verify_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_changshang() {
        return is_changshang;
    }

    public void setIs_changshang(String is_changshang) {
        this.is_changshang = is_changshang;
    }

    public String getIs_offline_cheng_dan() {
        return is_offline_cheng_dan;
    }

    public void setIs_offline_cheng_dan(String is_offline_cheng_dan) {
        this.is_offline_cheng_dan = is_offline_cheng_dan;
    }

    public String getIs_self_get() {
        return is_self_get;
    }

    public void setIs_self_get(String is_self_get) {
        this.is_self_get = is_self_get;
    }

    public String getIs_self_get_repeat() {
        return is_self_get_repeat;
    }

    public void setIs_self_get_repeat(String is_self_get_repeat) {
        this.is_self_get_repeat = is_self_get_repeat;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQty_per_order() {
        return qty_per_order;
    }

    public void setQty_per_order(String qty_per_order) {
        this.qty_per_order = qty_per_order;
    }

    public String getSented_qty() {
        return sented_qty;
    }

    public void setSented_qty(String sented_qty) {
        this.sented_qty = sented_qty;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * The Object accessors return whatever was set, so a caller that needs a number or a string
     * must test with instanceof first.
     */
    public Object getShi_yong_fan_wei() {
        return shi_yong_fan_wei;
    }

    public void setShi_yong_fan_wei(Object shi_yong_fan_wei) {
        this.shi_yong_fan_wei = shi_yong_fan_wei;
    }

    public Object getMemo() {
        return memo;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public Object getPoint() {
        return point;
    }

    public void setPoint(Object point) {
        this.point = point;
    }

    public Object getIn_use() {
        return in_use;
    }

    public void setIn_use(Object in_use) {
        this.in_use = in_use;
    }

    public Object getAction_no() {
        return action_no;
    }

    public void setAction_no(Object action_no) {
        this.action_no = action_no;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getValid_period() {
        return valid_period;
    }

    public void setValid_period(Object valid_period) {
        this.valid_period = valid_period;
    }
}
