/*
 * Carries one card_info string through a getter and setter, with no other logic.
 */
package com.zendavex.gmall.home_module.model;

public class HomeVipCardInfo {
    private String card_info;

    public String getCard_info() {
        return card_info;
    }

    public void setCard_info(String card_info) {
        this.card_info = card_info;
    }
}
