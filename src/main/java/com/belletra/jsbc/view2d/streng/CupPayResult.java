/*
 * Grants cups bought as product 401. The reward amount is read from the item table when the result
 * object is built. On success it adds the cups, saves, posts the display refresh and toast to the
 * screen's decor view, and reports the pay id to the app's pay manager.
 */
package com.belletra.jsbc.view2d.streng;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class CupPayResult extends PayResult {
    final CarStreng owner;
    private int cupsReward = 0;

    public CupPayResult(final CarStreng owner) {
        this.owner = owner;
        this.cupsReward = ItemManager.getInstance().getItemInfo(401).cupAmount;
    }

    @Override
    public void onSuccess(final String payId) {
        PlayerInfo.getInfo().setCup(PlayerInfo.getInfo().getCup() + cupsReward);
        GameDataLoader.savePlayerInfo(this.owner.getApplicationContext());
        this.owner.getWindow().getDecorView().post(new CupSuccessTask(this));
        PayManager.getInstance().requestPay(payId);
    }
}
