/*
 * Holds one promotion record, an element of GoodsInfoBean's promo list, as forty-five fields with
 * a getter and setter each and no other logic. Every field is a String except mansongshuliang_man
 * and mansongshuliang_song, which are Objects, so amounts, percentages, quotas, times and flags
 * all arrive as text and must be parsed by whoever uses them. Nothing here checks that start_time
 * precedes end_time, that quotas are positive or that related fields agree; fields never set read
 * back as null.
 */
package com.zendavex.gmall.goods_detail_module.model;

public class PromoBean {
    /**
     * always_on, app_enable, web_enable and in_use are String flags; this class attaches no
     * meaning to their values.
     */
    private String always_on;
    /**
     * Kept as text, so arithmetic needs parsing first; an empty or non-numeric value makes a
     * numeric parse such as Double.parseDouble throw NumberFormatException.
     */
    private String amount;// 金额
    private String app_enable;
    private String bangding_price;
    /**
     * can_with_coupon and can_with_promo are stored independently; whether a promotion can be
     * combined with others is decided outside this class.
     */
    private String can_with_coupon;
    private String can_with_promo;
    private String category_type;
    private String changshang_coupon_id;
    /**
     * condition_amount and condition_point are both kept whatever condition_type holds; this class
     * does not select which condition applies.
     */
    private String condition_amount;
    private String condition_point;
    private String condition_type;
    /**
     * coupon_float, coupon_float_max and coupon_float_percent are three unrelated strings here; no
     * cap is applied to the float value by this class.
     */
    private String coupon_float;
    private String coupon_float_max;
    private String coupon_float_percent;
    /**
     * Times are plain strings in whatever format they were given; no date parsing or time zone
     * handling happens here, so comparing them needs parsing in the caller.
     */
    private String create_time;
    private String create_user_id;
    /**
     * day_person_quota and day_total_quota are text and are compared neither with each other nor
     * with qty.
     */
    private String day_person_quota;
    private String day_total_quota;
    /**
     * desc and memo are separate text fields; neither is derived from name.
     */
    private String desc;
    private String discount_type;
    private String end_time;
    /**
     * id is a String, so ids must be compared with equals rather than ==.
     */
    private String id;
    private String in_use;
    /**
     * The is_ flags are Strings, not booleans; comparing with a constant first, as in
     * constant.equals(value), avoids a NullPointerException when a flag is unset.
     */
    private String is_first_order;
    private String is_for_goods;
    private String is_need_new_user;
    private String is_repeat;
    private String jiajiagou_max_qty;
    /**
     * Typed as Object, so any value can be stored; readers must check the runtime type before
     * casting, and the two Object fields are set independently.
     */
    private Object mansongshuliang_man;
    private Object mansongshuliang_song;
    private String memo;
    private String modify_time;
    private String modify_user_id;
    private String name;
    /**
     * pay_discount_changshang_amount and pay_discount_zhongxin_amount sit beside
     * pay_discount_method, and nothing here sums them or picks one by method.
     */
    private String pay_discount_changshang_amount;
    private String pay_discount_method;
    private String pay_discount_zhongxin_amount;
    /**
     * percent is text, and no range is enforced on it.
     */
    private String percent;
    /**
     * priority is a String, so if it holds digits, sorting as text orders "10" before "9"; parse
     * it first for numeric order.
     */
    private String priority;
    private String qty;
    private String start_time;
    /**
     * target and url are independent strings; this class does not build one from the other.
     */
    private String target;
    private String url;
    private String web_enable;
    private String zhongxin_coupon_id;

    public String getAlways_on() {
        return always_on;
    }

    /**
     * Returns the stored text unchanged, or null if setAmount was never called.
     */
    public String getAmount() {
        return amount;
    }

    public String getApp_enable() {
        return app_enable;
    }

    public String getBangding_price() {
        return bangding_price;
    }

    public String getCan_with_coupon() {
        return can_with_coupon;
    }

    public String getCan_with_promo() {
        return can_with_promo;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getChangshang_coupon_id() {
        return changshang_coupon_id;
    }

    public String getCondition_amount() {
        return condition_amount;
    }

    public String getCondition_point() {
        return condition_point;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getCoupon_float() {
        return coupon_float;
    }

    public String getCoupon_float_max() {
        return coupon_float_max;
    }

    public String getCoupon_float_percent() {
        return coupon_float_percent;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDay_person_quota() {
        return day_person_quota;
    }

    public String getDay_total_quota() {
        return day_total_quota;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getIn_use() {
        return in_use;
    }

    public String getIs_first_order() {
        return is_first_order;
    }

    public String getIs_for_goods() {
        return is_for_goods;
    }

    public String getIs_need_new_user() {
        return is_need_new_user;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public String getJiajiagou_max_qty() {
        return jiajiagou_max_qty;
    }

    /**
     * Returns the stored Object as is; casting it to a specific type throws ClassCastException if
     * it holds something else.
     */
    public Object getMansongshuliang_man() {
        return mansongshuliang_man;
    }

    public Object getMansongshuliang_song() {
        return mansongshuliang_song;
    }

    public String getMemo() {
        return memo;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public String getName() {
        return name;
    }

    public String getPay_discount_changshang_amount() {
        return pay_discount_changshang_amount;
    }

    public String getPay_discount_method() {
        return pay_discount_method;
    }

    public String getPay_discount_zhongxin_amount() {
        return pay_discount_zhongxin_amount;
    }

    public String getPercent() {
        return percent;
    }

    public String getPriority() {
        return priority;
    }

    public String getQty() {
        return qty;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_enable() {
        return web_enable;
    }

    public String getZhongxin_coupon_id() {
        return zhongxin_coupon_id;
    }

    public void setAlways_on(String always_on) {
        this.always_on = always_on;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_enable(String app_enable) {
        this.app_enable = app_enable;
    }

    public void setBangding_price(String bangding_price) {
        this.bangding_price = bangding_price;
    }

    public void setCan_with_coupon(String can_with_coupon) {
        this.can_with_coupon = can_with_coupon;
    }

    public void setCan_with_promo(String can_with_promo) {
        this.can_with_promo = can_with_promo;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public void setChangshang_coupon_id(String changshang_coupon_id) {
        this.changshang_coupon_id = changshang_coupon_id;
    }

    public void setCondition_amount(String condition_amount) {
        this.condition_amount = condition_amount;
    }

    public void setCondition_point(String condition_point) {
        this.condition_point = condition_point;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setCoupon_float(String coupon_float) {
        this.coupon_float = coupon_float;
    }

    public void setCoupon_float_max(String coupon_float_max) {
        this.coupon_float_max = coupon_float_max;
    }

    public void setCoupon_float_percent(String coupon_float_percent) {
        this.coupon_float_percent = coupon_float_percent;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDay_person_quota(String day_person_quota) {
        this.day_person_quota = day_person_quota;
    }

    public void setDay_total_quota(String day_total_quota) {
        this.day_total_quota = day_total_quota;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_use(String in_use) {
        this.in_use = in_use;
    }

    public void setIs_first_order(String is_first_order) {
        this.is_first_order = is_first_order;
    }

    public void setIs_for_goods(String is_for_goods) {
        this.is_for_goods = is_for_goods;
    }

    public void setIs_need_new_user(String is_need_new_user) {
        this.is_need_new_user = is_need_new_user;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public void setJiajiagou_max_qty(String jiajiagou_max_qty) {
        this.jiajiagou_max_qty = jiajiagou_max_qty;
    }

    public void setMansongshuliang_man(Object mansongshuliang_man) {
        this.mansongshuliang_man = mansongshuliang_man;
    }

    public void setMansongshuliang_song(Object mansongshuliang_song) {
        this.mansongshuliang_song = mansongshuliang_song;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_discount_changshang_amount(String pay_discount_changshang_amount) {
        this.pay_discount_changshang_amount = pay_discount_changshang_amount;
    }

    public void setPay_discount_method(String pay_discount_method) {
        this.pay_discount_method = pay_discount_method;
    }

    public void setPay_discount_zhongxin_amount(String pay_discount_zhongxin_amount) {
        this.pay_discount_zhongxin_amount = pay_discount_zhongxin_amount;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_enable(String web_enable) {
        this.web_enable = web_enable;
    }

    public void setZhongxin_coupon_id(String zhongxin_coupon_id) {
        this.zhongxin_coupon_id = zhongxin_coupon_id;
    }
}
