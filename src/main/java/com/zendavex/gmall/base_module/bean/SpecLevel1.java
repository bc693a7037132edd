/*
 * First level of a two-level spec tree; its list starts empty and grows through addSpecLevel2.
 */
package com.zendavex.gmall.base_module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一级规格：名称及其下的第二级规格
 */
public class SpecLevel1 {
    private String name;
    private List<SpecLevel2> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SpecLevel2> getList() {
        // Returns the live list, so changes made by callers show up in this object.
        return list;
    }

    public void addSpecLevel2(SpecLevel2 specLevel2) {
        list.add(specLevel2);
    }
}
