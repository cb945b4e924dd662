/*
 * Payment result handler for fuel purchases. On success it adds the amount of item 404 to the
 * player's oil, rechecks the revenge cost, posts a toast to the UI handler and passes the order id
 * on to PayManager.
 */
package com.belletra.jsbc.view2d.challenge;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

/**
 * @brief 购买成功后的支付回调
 * 
 */
class ChallengePayCallback extends PayResult {

    final Challenge challenge;

    ChallengePayCallback(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onResult(String orderId) {
        // Purchase successful, add the bought fuel tanks to the player's fuel.
        int gold = PlayerInfo.getInfo().getOil();
        // e.g. 3 oil plus an item amount of 5 stores 8.
        int money = gold + ItemManager.getInstance().getItemInfo(404).amount;
        PlayerInfo.getInfo().setOil(money);
        Challenge.checkRevengeCost(challenge);
        Challenge.uiHandler.post(new PurchaseSuccessToast(this));

        // 请求支付之后的流程
        PayManager.getInstance().requestPay(orderId);
    }

}
