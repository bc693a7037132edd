/*
 * Carries one recommended goods entry as eight String fields with a getter and setter each;
 * nothing is parsed or checked, so ids and prices stay text and unset fields read null.
 */
package com.zendavex.gmall.goods_detail_module.model;

public class GoodsRecommendBean {
   /**
    * b_img, m_img and s_img are three separate strings; this class does not pick between them or
    * derive one from another.
    */
   private String b_img;
   private String goods_name;
   private String id;
   private   String m_img;
   /**
    * price and show_price are independent strings; no comparison or formatting is done here.
    */
   private  String price;
   private  String  s_img;
   private  String  show_price;
   private  String  target;

    public String getB_img() {
        return b_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public String getM_img() {
        return m_img;
    }

    public String getPrice() {
        return price;
    }

    public String getS_img() {
        return s_img;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getTarget() {
        return target;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
