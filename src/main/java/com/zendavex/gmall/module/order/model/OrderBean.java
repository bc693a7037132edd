/*
 * Holds one order of the list response in fields named after the response keys. It has a getter
 * and a setter for each field and no other logic. Text values such as amounts and statuses stay as
 * strings and are never parsed here. Fields typed Object keep whatever value they were given,
 * without a fixed type. Besides order_goods, which holds goods grouped by category, there is
 * order_goods_list, a flat list that OrderListFragment.setUpData fills after loading.
 */
package com.zendavex.gmall.module.order.model;

import java.util.List;
import java.util.Map;

public class OrderBean {
    /**
     * Kept as text, like order_amount and point. No arithmetic is done on them in this code.
     */
    private String amount;
    /**
     * Elements are OrderButtonBean, the type that OrderListFragment.onOperationBtnClick receives.
     * Its name, url and interface_url decide what a click does.
     */
    private List<OrderButtonBean> buttons;
    /**
     * Object fields such as this one, exp_company, exp_no and pay_time are null until set and
     * carry no fixed type.
     */
    private Object cash_pay_method;
    /**
     * Int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int confirm_show;
    private int count;
    private Object exp_company;
    private Object exp_no;
    private String final_status;
    private String id;
    private int is_cui;
    private int is_refund;
    private int is_tuan;
    private int is_wuliu;
    private String md5;
    private String order_amount;
    /**
     * Goods grouped by a string key. Each value holds its goods list together with the shop_name
     * and tag that apply to the whole group.
     */
    private Map<String, OrderGoodsCateBean> order_goods;
    private String order_goods_id;
    /**
     * Derived data: setUpData replaces it with the goods of all order_goods groups concatenated.
     * It stays null for orders that were never passed through setUpData.
     */
    private List<OrderGoodsBean> order_goods_list;
    private String order_no;
    private Object pay_time;
    private String point;
    private int pre_flag;
    private String refund_new;
    private String refund_status;
    private int release_time;
    private int self_get;
    private String ship_status;
    private String status;
    private String tuan_status;
    private String url;

    public String getAmount() {
        return amount;
    }

    public List<OrderButtonBean> getButtons() {
        return buttons;
    }

    public Object getCash_pay_method() {
        return cash_pay_method;
    }

    public int getConfirm_show() {
        return confirm_show;
    }

    public int getCount() {
        return count;
    }

    public Object getExp_company() {
        return exp_company;
    }

    public Object getExp_no() {
        return exp_no;
    }

    public String getFinal_status() {
        return final_status;
    }

    public String getId() {
        return id;
    }

    public int getIs_cui() {
        return is_cui;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public int getIs_tuan() {
        return is_tuan;
    }

    public int getIs_wuliu() {
        return is_wuliu;
    }

    public String getMd5() {
        return md5;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    /**
     * Returns the live map, so the goods beans reached through it are the same objects that
     * setUpData later tags and places in order_goods_list.
     */
    public Map<String, OrderGoodsCateBean> getOrder_goods() {
        return order_goods;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public List<OrderGoodsBean> getOrder_goods_list() {
        return order_goods_list;
    }

    public String getOrder_no() {
        return order_no;
    }

    public Object getPay_time() {
        return pay_time;
    }

    public String getPoint() {
        return point;
    }

    public int getPre_flag() {
        return pre_flag;
    }

    public String getRefund_new() {
        return refund_new;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public int getRelease_time() {
        return release_time;
    }

    public int getSelf_get() {
        return self_get;
    }

    public String getShip_status() {
        return ship_status;
    }

    public String getStatus() {
        return status;
    }

    public String getTuan_status() {
        return tuan_status;
    }

    public String getUrl() {
        return url;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setButtons(List<OrderButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setCash_pay_method(Object cash_pay_method) {
        this.cash_pay_method = cash_pay_method;
    }

    public void setConfirm_show(int confirm_show) {
        this.confirm_show = confirm_show;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExp_company(Object exp_company) {
        this.exp_company = exp_company;
    }

    public void setExp_no(Object exp_no) {
        this.exp_no = exp_no;
    }

    public void setFinal_status(String final_status) {
        this.final_status = final_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cui(int is_cui) {
        this.is_cui = is_cui;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public void setIs_tuan(int is_tuan) {
        this.is_tuan = is_tuan;
    }

    public void setIs_wuliu(int is_wuliu) {
        this.is_wuliu = is_wuliu;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_goods(Map<String, OrderGoodsCateBean> order_goods) {
        this.order_goods = order_goods;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    /**
     * Stores the given list itself; setUpData passes a fresh list for each order.
     */
    public void setOrder_goods_list(List<OrderGoodsBean> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_time(Object pay_time) {
        this.pay_time = pay_time;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPre_flag(int pre_flag) {
        this.pre_flag = pre_flag;
    }

    public void setRefund_new(String refund_new) {
        this.refund_new = refund_new;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setRelease_time(int release_time) {
        this.release_time = release_time;
    }

    public void setSelf_get(int self_get) {
        this.self_get = self_get;
    }

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTuan_status(String tuan_status) {
        this.tuan_status = tuan_status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
