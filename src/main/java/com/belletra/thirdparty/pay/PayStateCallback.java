package com.belletra.thirdparty.pay;

/**
 * Payment state hook; the game keeps the default behaviour.
 */
public interface PayStateCallback {
}
