/*
 * Holds a response whose result wraps a list of makeup goods, a memo text and a total price
 * string; it only stores these values and does no parsing or checking.
 */
package com.zendavex.gmall.cart_module.model;

import java.util.List;

public class MakeupOrderResult {

    private MyResult result;

    public MyResult getResult() {
        return result;
    }

    public void setResult(MyResult result) {
        this.result = result;
    }


    /**
     * Nested result object; every field stays null until its setter runs, so callers should expect
     * a null list or total.
     */
    public static class MyResult {

        private List<MakeupGoodsBean> list;
        private String memo;
        /**
         * total is the price text the server sends, such as "366.00".
         */
        private String total;

        public List<MakeupGoodsBean> getList() {
            return list;
        }

        public String getMemo() {
            return memo;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<MakeupGoodsBean> list) {
            this.list = list;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }


}
