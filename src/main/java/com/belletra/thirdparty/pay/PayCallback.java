package com.belletra.thirdparty.pay;

/**
 * Game hooks around the billing UI (onPause, onReset), and the result of a coin purchase through
 * payWithGold (onPaySuccess when isHandled).
 */
public abstract class PayCallback {

    public void onPause() {
    }

    public void onReset() {
    }

    public void onPaySuccess(String orderId) {
    }

    /**
     * Defaults to false, so payWithGold makes no call at all, neither success nor failure, unless
     * a subclass returns true.
     */
    public boolean isHandled() {
        return false;
    }
}
