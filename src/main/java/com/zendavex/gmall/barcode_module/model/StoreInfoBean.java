/*
 * Response model of the store-list request: a top-level items list of stores, each with id, name,
 * city, address, company number and record status, all exposed through read-only getters.
 */
package com.zendavex.gmall.barcode_module.model;

import java.util.List;

/**
 * 门店列表：items 中每个门店带所在城市；recordStatus 为 EXIST 的门店才在列表里显示
 */
public class StoreInfoBean {
    /**
     * Null when the answer has no items field, so readers should check before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String name;
        private String city;
        private String address;
        private String companyNo;
        private String recordStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public String getRecordStatus() {
            return recordStatus;
        }
    }
}
