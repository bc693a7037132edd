// Stand-in for the city picker (com.lljjcoder): bean.CityBean, one region with id and name.
package com.lljjcoder.bean;

public class CityBean {

    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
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

    private java.util.ArrayList<DistrictBean> cityList = new java.util.ArrayList<>();

    /** The districts of this city (the real library names the list cityList too). */
    public java.util.ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    public void setCityList(java.util.ArrayList<DistrictBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
