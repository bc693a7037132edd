/*
 * Groups a city name with the list of Company entries in it, each entry holding name, number,
 * address, telephone, coordinates, a weight and a floor flag. Both classes are serializable data
 * holders with plain getters and setters, so the list and all strings may be null and the ints are
 * 0 until set.
 */
package com.zendavex.gmall.home_module.model;

import java.io.Serializable;
import java.util.List;

/**
 * 门店列表
 */

public class StoreCity implements Serializable {
    private String city_name;
    /**
     * The getter returns this exact list reference, so edits through it change this object.
     */
    private List<Company> company_list;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public List<Company> getCompany_list() {
        return company_list;
    }

    public void setCompany_list(List<Company> company_list) {
        this.company_list = company_list;
    }

    /**
     * Company is a non-static inner class: each instance keeps a hidden reference to the StoreCity
     * that created it, needs one to be constructed, and serializing a Company also writes that
     * enclosing StoreCity.
     */
    public class Company implements Serializable {
        /**
         * 显示楼层标志
         */
        private int show_floor_flag;

        private String telephone;

        private int weight;

        private String company_address;
        private String company_name;
        private String company_no;
        /**
         * Latitude and longitude are held as text, so callers convert them to numbers themselves.
         */
        private String latitude;
        private String longitude;

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_no() {
            return company_no;
        }

        public void setCompany_no(String company_no) {
            this.company_no = company_no;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        /**
         * Its accessors use get_ and set_ names rather than the camel form used for the other
         * fields.
         */
        private String center_coordinates;

        public String get_center_coordinates() {
            return center_coordinates;
        }

        public void set_center_coordinates(String center_coordinates) {
            this.center_coordinates = center_coordinates;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getShow_floor_flag() {
            return show_floor_flag;
        }

        public void setShow_floor_flag(int show_floor_flag) {
            this.show_floor_flag = show_floor_flag;
        }
    }

}
