/*
 * Callback for a settle choice: a list of strings plus one type constant.
 */
package com.zendavex.gmall.cart_module.widget;

import java.util.List;

public interface OnSettleChooseListener {

    String INTERNAL = "internal";//国内仓
    String FOREIGN = "foreign";
    String NONE = "none";


    void onSettleChoosed(List<String> list, String type);
}
