/*
 * Carries the payment figures of a response as untyped Object fields, each with a getter and
 * setter that store and return the value unchanged. Nothing here converts or checks a value, so a
 * caller must test the runtime type before casting or doing arithmetic. SelectResult exposes an
 * instance of this class through getPay.
 */
package com.zendavex.gmall.cart_module.model;

public class NeedPayBean {

    /**
     * Because every field is declared Object, a cast to the wrong concrete type throws
     * ClassCastException. A field that was never set reads null, so a caller reading amounts must
     * handle null separately from zero.
     */
    private Object can_use_gvoucher;
    private Object cash;
    private Object float_point;
    private Object gvoucher_amount;
    private Object nextpay;
    private Object point;
    private Object point_get;
    private Object presale;
    private Object this_pay;

    public Object getCan_use_gvoucher() {
        return can_use_gvoucher;
    }

    public Object getCash() {
        return cash;
    }

    public Object getFloat_point() {
        return float_point;
    }

    public Object getGvoucher_amount() {
        return gvoucher_amount;
    }

    public Object getNextpay() {
        return nextpay;
    }

    public Object getPoint() {
        return point;
    }

    public Object getPoint_get() {
        return point_get;
    }

    public Object getPresale() {
        return presale;
    }

    public Object getThis_pay() {
        return this_pay;
    }

    public void setCan_use_gvoucher(Object can_use_gvoucher) {
        this.can_use_gvoucher = can_use_gvoucher;
    }

    public void setCash(Object cash) {
        this.cash = cash;
    }

    public void setFloat_point(Object float_point) {
        this.float_point = float_point;
    }

    public void setGvoucher_amount(Object gvoucher_amount) {
        this.gvoucher_amount = gvoucher_amount;
    }

    public void setNextpay(Object nextpay) {
        this.nextpay = nextpay;
    }

    public void setPoint(Object point) {
        this.point = point;
    }

    public void setPoint_get(Object point_get) {
        this.point_get = point_get;
    }

    public void setPresale(Object presale) {
        this.presale = presale;
    }

    public void setThis_pay(Object this_pay) {
        this.this_pay = this_pay;
    }
}
