package com.belletra.thirdparty.pay;

/**
 * Per-call options of the billing UI.
 */
public class PayRequest {
    /**
     * Both flags are false on the request that pay(productId, result) builds.
     */
    public boolean showProgress;
    public boolean cancelable;
}
