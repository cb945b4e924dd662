package com.belletra.thirdparty.pay;

/**
 * One order handed to the billing SDK and to the failure callbacks.
 */
public class PayOrder {
    public final String orderId;
    public final PayInfo info;

    /**
     * The same instance reaches the SDK listener and the failure callback.
     */
    PayOrder(String orderId, PayInfo info) {
        this.orderId = orderId;
        this.info = info;
    }
}
