/*
 * Pairs a logo string with a list of HomeActsContent entries. The list is stored and returned by
 * reference and may be null.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeActs {

    private String logo;
    private List<HomeActsContent> list;

    public List<HomeActsContent> getList() {
        return list;
    }

    public String getLogo() {
        return logo;
    }

    public void setList(List<HomeActsContent> list) {
        this.list = list;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
