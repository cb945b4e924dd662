/*
 * Charges the player's in-game coins for upgrading the owner's current car once the coin payment
 * succeeds. It then refreshes the coin display, saves progress, marks the car upgraded through
 * finishUpgrade, and passes the pay id back to the app's pay manager.
 */
package com.belletra.jsbc.view2d.streng;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayCallback;

class CarPayCallback extends PayCallback {
    final CarStreng owner;

    CarPayCallback(final CarStreng owner) {
        this.owner = owner;
    }

    @Override
    public void onPaySuccess(final String payId) {
        // Price is taken from the owner's carIndex, the car being upgraded.
        final int price = GameDataLoader.cars.get(this.owner.carIndex).getLaps() * 10000; 
        PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() - price);
        this.owner.showMoney();
        // finishUpgrade saves the player info again after recording the upgrade, so this save only
        // persists the new balance.
        GameDataLoader.savePlayerInfo(this.owner);
        this.owner.finishUpgrade();
        PayManager.getInstance().requestPay(payId);
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
