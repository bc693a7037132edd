package com.zendavex.gmall.cart_module.model;

import java.util.List;

/**
 * One page of a promotion's goods for making up an order, with the page count and the
 * promotion's details.
 */
public class MakeupGoodsResult {
    private List<MakeupGoodsBean> list;
    private int page_count;
    private PromoDetail promo_detail;

    public List<MakeupGoodsBean> getList() {
        return list;
    }

    public int getPage_count() {
        return page_count;
    }

    public PromoDetail getPromo_detail() {
        return promo_detail;
    }

    public static class PromoDetail {
        private String name;
        private String stime;
        private String etime;

        public String getName() {
            return name;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }
    }
}
