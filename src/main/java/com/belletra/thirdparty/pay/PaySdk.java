package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Adapter over one billing SDK. PayManager hands it an order and is told when the flow ends.
 */
public abstract class PaySdk {
    protected Activity activity;

    public interface Listener {
        /**
         * Must be called once per pay. Only here does PayManager clear paying and resume the game.
         */
        void onPayFinished(PayOrder order, boolean paid);
    }

    public PaySdk(Activity activity) {
        this.activity = activity;
    }

    /**
     * PayManager.setActivity forwards here, so subclasses read the current activity when pay runs.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract PaySdkFactory.PaySdkType getType();

    public abstract void pay(PayRequest request, PayOrder order, Listener listener);
}
