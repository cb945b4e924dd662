/*
 * Payment result handler for the gold pack: it hands the order id to GoldPackPayResult, then shows
 * a success toast and refreshes the money display through challenge.
 */
package com.belletra.jsbc.view2d.challenge;

import android.widget.Toast;

import com.belletra.jsbc.view2d.store.GoldPackPayResult;
import com.belletra.thirdparty.pay.PayResult;

class GoldGiftPayCallback extends PayResult {

    final Challenge challenge;

    GoldGiftPayCallback(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onResult(String orderId) {

        // 购买成功，增加用户记录。
        new GoldPackPayResult(challenge).onResult(orderId);
        Toast.makeText(challenge, "购买黄金礼包成功！", Toast.LENGTH_SHORT).show();
        challenge.refreshMoney();
    }
}
