/*
 * Payment result handler for the newbie pack: it passes the order id to ObtainCupsPayResult, then
 * shows a success toast and refreshes the money display on challenge.
 */
package com.belletra.jsbc.view2d.challenge;

import android.widget.Toast;

import com.belletra.jsbc.view2d.store.ObtainCupsPayResult;
import com.belletra.thirdparty.pay.PayResult;

class NewbieGiftPayCallback extends PayResult {

    final Challenge challenge;

    NewbieGiftPayCallback(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onResult(String orderId) {

        // 购买成功，增加用户记录。
        new ObtainCupsPayResult(challenge).onResult(orderId);
        Toast.makeText(challenge, "购买新手礼包成功！", Toast.LENGTH_SHORT).show();
        challenge.refreshMoney();
    }
}
