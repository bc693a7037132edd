package com.zendavex.gmall.cart_module.event;

/**
 * Posted on the EventBus when the cart was edited elsewhere; CartActivity reloads its cart on it.
 */
public class CartEditEvent {
    /**
     * When true, the edit applies to the whole cart rather than a selection.
     */
    public boolean deleteAll;

    public CartEditEvent(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }
}
