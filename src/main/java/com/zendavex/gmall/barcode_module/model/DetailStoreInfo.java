/*
 * Mutable row model built through setters rather than parsed; id and city can be set but have no
 * getter here, while name, address, company number and value can be read back.
 */
package com.zendavex.gmall.barcode_module.model;

/**
 * 切换门店列表的一行：value 0 为城市标题，1 为门店，2 为顶部的当前门店
 */
public class DetailStoreInfo {
    private String id;
    private String name;
    private String city;
    private String address;
    private String companyNo;
    /**
     * Defaults to 0, the city-title kind, when never set.
     */
    private int value;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
