package com.belletra.thirdparty.pay;

import android.app.Activity;

import billing.BillingBackend;

/**
 * The FREE billing type: charges the order through the channel billing service.
 */
public class FreePaySdk extends PaySdk {

    public FreePaySdk(Activity activity) {
        super(activity);
    }

    @Override
    public PaySdkFactory.PaySdkType getType() {
        return PaySdkFactory.PaySdkType.FREE;
    }

    @Override
    public void pay(PayRequest request, PayOrder order, Listener listener) {
        // The charge is made inline and the listener fires before pay returns, so PayManager's
        // onReset and onPause both run within its own pay call.
        listener.onPayFinished(order,
                BillingBackend.charge(order.orderId, order.info.payId, order.info.amount));
    }
}
