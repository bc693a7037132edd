/*
 * Holds the new quantity and the result of a quantity change, both as strings that stay null until
 * set.
 */
package com.zendavex.gmall.cart_module.model;

public class QtyChangeBean {

    String newqty;
    String result;

    public String getNewqty() {
        return newqty;
    }

    public String getResult() {
        return result;
    }

    public void setNewqty(String newqty) {
        this.newqty = newqty;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
