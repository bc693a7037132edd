package com.zendavex.gmall.cart_module.event;

/**
 * Asks the main screen to switch to the tab at pageIndex (0 is the home page).
 */
public class SwitchToMainPageEvent {
    public int pageIndex;

    public SwitchToMainPageEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
