package com.zendavex.gmall.home_module.model;

import java.util.List;

/**
 * The store's own block on the home page: links to its brands and to all its goods, and a strip
 * of its goods.
 */
public class HomeCompanyInfo {

    private String brand_url;
    private String more_url;
    private List<CompanyGoods> goods_info;

    public String getBrand_url() {
        return brand_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public List<CompanyGoods> getGoods_info() {
        return goods_info;
    }

    public static class CompanyGoods {
        private String id;
        private String img;
        private String price;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }
    }
}
