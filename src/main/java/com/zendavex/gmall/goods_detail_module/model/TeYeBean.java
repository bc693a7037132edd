package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

/**
 * One store of the goods-info "teye_list" (特业: the counter that serves the order), built by
 * GoodsDetailActivity.parseGoodsInfo from its id and name. selected marks the store chosen in
 * StorePopupWindow.
 */
public class TeYeBean implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
