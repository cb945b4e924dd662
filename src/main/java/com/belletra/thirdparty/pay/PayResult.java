package com.belletra.thirdparty.pay;

import android.content.Context;

/**
 * Result of one purchase. Callers name the success onSuccess, onResult or onPaySuccess and the
 * failure onFailure or onFailed; a subclass overrides one name of each and every name reaches it.
 */
public abstract class PayResult {

    /**
     * The three success names call each other in a ring. A subclass must override one, or any call
     * recurses until StackOverflowError.
     */
    public void onSuccess(String orderId) {
        onResult(orderId);
    }

    public void onResult(String orderId) {
        onPaySuccess(orderId);
    }

    public void onPaySuccess(String orderId) {
        onSuccess(orderId);
    }

    /**
     * Failure needs no override. The chain ends in an empty onFailed, and overriding that catches
     * both names.
     */
    public void onFailure(Context context, PayOrder order) {
        onFailed(context, order);
    }

    public void onFailed(Context context, PayOrder order) {
    }
}
