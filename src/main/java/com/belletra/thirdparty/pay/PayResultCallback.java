package com.belletra.thirdparty.pay;

/**
 * Called after each real-money purchase that was paid.
 */
public interface PayResultCallback {
    /**
     * Runs after the result's onSuccess, for paid SDK orders only, never for coin purchases or
     * failures.
     */
    void onPayResult(String orderID, PayInfo payInfo);
}
