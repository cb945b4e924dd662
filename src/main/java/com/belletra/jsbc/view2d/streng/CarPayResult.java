/*
 * Completes an upgrade that was bought as a paid product rather than with coins, then reports the
 * charge id to the app's pay manager.
 */
package com.belletra.jsbc.view2d.streng;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayResult;

class CarPayResult extends PayResult {
    final CarStreng owner;

    CarPayResult(final CarStreng owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String chargeCoins) {
        // No coins are deducted on this path; the upgrade is recorded and saved inside
        // finishUpgrade.
        this.owner.finishUpgrade();
        PayManager.getInstance().requestPay(chargeCoins);
    }
}
