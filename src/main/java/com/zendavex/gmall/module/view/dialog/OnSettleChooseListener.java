/*
 * Callback for SettleDialog's confirmed choice; the constants are the possible settle values.
 */
package com.zendavex.gmall.module.view.dialog;

import java.util.List;

public interface OnSettleChooseListener {

    String NONE = "none";
    String FOREIGN = "foreign";
    String INTERNAL = "internal";

    void onSettleChoosed(List<String> ids, String settle);
}
