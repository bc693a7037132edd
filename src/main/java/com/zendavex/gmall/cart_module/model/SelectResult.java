/*
 * Groups a response made of a message, the payment figures in a NeedPayBean, a list of promo
 * descriptions, an int result and a VIP-price flag. It is a plain holder with no logic of its own.
 */
package com.zendavex.gmall.cart_module.model;

import java.util.List;

public class SelectResult {

    private String msg;
    private NeedPayBean pay;
    private List<ActivityDesc> promos;
    /**
     * result is a primitive int, so it reads 0 when never set, while msg, pay and promos read
     * null.
     */
    private int result;
    /**
     * Reads false when never set; its getter keeps the field name after the is prefix.
     */
    private boolean is_use_vipprice;

    public String getMsg() {
        return msg;
    }

    public NeedPayBean getPay() {
        return pay;
    }

    public List<ActivityDesc> getPromos() {
        return promos;
    }

    public int getResult() {
        return result;
    }

    public boolean isIs_use_vipprice() {
        return is_use_vipprice;
    }

    public void setIs_use_vipprice(boolean is_use_vipprice) {
        this.is_use_vipprice = is_use_vipprice;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPay(NeedPayBean pay) {
        this.pay = pay;
    }

    public void setPromos(List<ActivityDesc> promos) {
        this.promos = promos;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
