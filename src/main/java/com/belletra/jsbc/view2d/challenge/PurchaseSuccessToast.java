/*
 * Runnable posted after a fuel purchase that shows the success toast and calls refreshYoutong on
 * the callback's challenge.
 */
package com.belletra.jsbc.view2d.challenge;

import android.widget.Toast;

/**
 * 购买成功提示
 */
class PurchaseSuccessToast implements Runnable {
    final ChallengePayCallback payCallback;

    PurchaseSuccessToast(ChallengePayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        Toast.makeText(payCallback.challenge, "购买成功！", Toast.LENGTH_SHORT).show();
        payCallback.challenge.refreshYoutong();
    }
}
