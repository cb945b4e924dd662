package com.belletra.thirdparty.pay;

/**
 * Makes the order id of a real-money purchase.
 */
public interface OrderCallback {
    /**
     * Optional. Without one, PayManager uses the product's pay code as the order id, so every
     * purchase of a product shares one id.
     */
    String createOrderId(PayInfo payInfo);
}
