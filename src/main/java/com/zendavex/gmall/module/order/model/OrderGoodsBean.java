/*
 * Holds one purchased item inside an order group, with every scalar value kept as a string,
 * including quantity and price. Fields typed Object stay untyped. shop_name and tag are written by
 * OrderListFragment.setUpData, which copies them from the enclosing OrderGoodsCateBean onto the
 * first item of each group only. Later items in a group keep their own values, so a set shop_name
 * marks the item where a group begins in the flattened list.
 */
package com.zendavex.gmall.module.order.model;

public class OrderGoodsBean {
    private String b_img;
    private String create_user_id;
    /**
     * Like exp_company and exp_no, held as Object with no fixed type.
     */
    private Object cui_id;
    private Object exp_company;
    private Object exp_no;
    private String goods_id;
    private String goods_name;
    private String is_foreign_buy;
    private String is_presale;
    private String is_wuliu;
    private String order_goods_id;
    /**
     * Price and quantities are strings, so any sum or comparison has to parse them first.
     */
    private String order_price;
    private String qty;
    /**
     * A string like qty, with no relation to qty enforced here.
     */
    private String refund_qty;
    private String release_time;
    private String sap_contract_no;
    private String self_get;
    /**
     * Copied from the group by setUpData onto the first item of each group only. It is overwritten
     * even when the item already had a value.
     */
    private String shop_name;
    private String spec1_name;
    private String spec2_name;
    private String src;
    /**
     * Copied from the group on the same rule as shop_name: first item of each group only.
     */
    private String tag;

    public String getB_img() {
        return b_img;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public Object getCui_id() {
        return cui_id;
    }

    public Object getExp_company() {
        return exp_company;
    }

    public Object getExp_no() {
        return exp_no;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public String getIs_wuliu() {
        return is_wuliu;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getQty() {
        return qty;
    }

    public String getRefund_qty() {
        return refund_qty;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getSap_contract_no() {
        return sap_contract_no;
    }

    public String getSelf_get() {
        return self_get;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSpec1_name() {
        return spec1_name;
    }

    public String getSpec2_name() {
        return spec2_name;
    }

    public String getSrc() {
        return src;
    }

    public String getTag() {
        return tag;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setCui_id(Object cui_id) {
        this.cui_id = cui_id;
    }

    public void setExp_company(Object exp_company) {
        this.exp_company = exp_company;
    }

    public void setExp_no(Object exp_no) {
        this.exp_no = exp_no;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIs_foreign_buy(String is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public void setIs_wuliu(String is_wuliu) {
        this.is_wuliu = is_wuliu;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRefund_qty(String refund_qty) {
        this.refund_qty = refund_qty;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setSap_contract_no(String sap_contract_no) {
        this.sap_contract_no = sap_contract_no;
    }

    public void setSelf_get(String self_get) {
        this.self_get = self_get;
    }

    /**
     * setUpData calls this, and setTag, on element 0 of each non-empty group. Example: for a group
     * [x, y], only x is changed.
     */
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setSpec1_name(String spec1_name) {
        this.spec1_name = spec1_name;
    }

    public void setSpec2_name(String spec2_name) {
        this.spec2_name = spec2_name;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
