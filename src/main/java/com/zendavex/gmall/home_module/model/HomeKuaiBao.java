/*
 * Pairs a logo string with a list of HomeKuaiBaoContent items, storing and returning both as
 * given, so the list is shared by reference.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeKuaiBao {

    private List<HomeKuaiBaoContent> list;
    private String logo;

    public List<HomeKuaiBaoContent> getList() {
        return list;
    }

    public String getLogo() {
        return logo;
    }

    public void setList(List<HomeKuaiBaoContent> list) {
        this.list = list;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
