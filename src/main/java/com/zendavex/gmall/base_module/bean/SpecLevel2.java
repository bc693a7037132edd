/*
 * Leaf of the spec tree pairing a second-level name with the SpecBean it selects; detail stays
 * null until set.
 */
package com.zendavex.gmall.base_module.bean;

/**
 * 第二级规格：名称及对应的规格详情
 */
public class SpecLevel2 {
    private String name;
    private SpecBean detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SpecBean getDetail() {
        return detail;
    }

    public void setDetail(SpecBean detail) {
        this.detail = detail;
    }
}
