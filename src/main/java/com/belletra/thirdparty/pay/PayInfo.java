package com.belletra.thirdparty.pay;

/**
 * What is being bought: the product's pay code and name, its price in fen and its id.
 */
public class PayInfo {
    public String payId;
    public String productName;
    public int amount;
    public int unitPrice;
    public int itemId;

    PayInfo(int productId, ProductInfo product) {
        payId = product.code;
        productName = product.name;
        // amount and unitPrice both start as the catalog price in fen, for example 600 for 6 yuan.
        amount = product.price;
        unitPrice = product.price;
        itemId = productId;
    }
}
