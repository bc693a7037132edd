/*
 * Groups a logo string with a list of HomeTopCate categories and a list of HomeGoods items;
 * HomeResult holds one as jp_goods.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeQualityGoods {

    private String act_logo;
    private List<HomeTopCate> cates_list;
    /**
     * cates_list and goods_list are independent, and nothing here ties a goods item to a category.
     */
    private List<HomeGoods> goods_list;

    public String getAct_logo() {
        return act_logo;
    }

    public List<HomeTopCate> getCates_list() {
        return cates_list;
    }

    public List<HomeGoods> getGoods_list() {
        return goods_list;
    }

    public void setAct_logo(String act_logo) {
        this.act_logo = act_logo;
    }

    public void setCates_list(List<HomeTopCate> cates_list) {
        this.cates_list = cates_list;
    }

    public void setGoods_list(List<HomeGoods> goods_list) {
        this.goods_list = goods_list;
    }
}
