// Stand-in for the city picker (com.lljjcoder): bean.ProvinceBean, one region with id and name.
package com.lljjcoder.bean;

public class ProvinceBean {

    private String id;
    private String name;

    public ProvinceBean() {
    }

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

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

    private java.util.ArrayList<CityBean> cityList = new java.util.ArrayList<>();

    public java.util.ArrayList<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(java.util.ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
