package com.zendavex.gmall.cart_module.model;

import java.util.List;

/**
 * Result wrapper whose payload sits one level down in result; that stays null until setResult is
 * called.
 */
public class MakeupOrderResult {

    private MyResult result;

    public MyResult getResult() {
        return result;
    }

    public void setResult(MyResult result) {
        this.result = result;
    }


    public static class MyResult {

        /**
         * list is null until set, and an empty list is a legal value.
         */
        private List<MakeupGoodsBean> list;
        private String memo;
        /**
         * total is a double, so sums kept in it carry binary floating-point rounding.
         */
        private double total;

        public List<MakeupGoodsBean> getList() {
            return list;
        }

        public String getMemo() {
            return memo;
        }

        public double getTotal() {
            return total;
        }

        public void setList(List<MakeupGoodsBean> list) {
            this.list = list;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }


}
