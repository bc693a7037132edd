package com.quavenia.ui.entities;

/**
 * Stand-in for the customer-service UI's ZhuiyiProductEntity: one goods line of an order.
 */
public class ZhuiyiProductEntity {

    private final String productName;
    private final String productdescription;
    private final String productImgUrl;
    private final String productPrice;
    private final int productNum;

    public ZhuiyiProductEntity(String productName, String productdescription,
                               String productImgUrl, String productPrice, int productNum) {
        this.productName = productName;
        this.productdescription = productdescription;
        this.productImgUrl = productImgUrl;
        this.productPrice = productPrice;
        this.productNum = productNum;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getProductNum() {
        return productNum;
    }
}
