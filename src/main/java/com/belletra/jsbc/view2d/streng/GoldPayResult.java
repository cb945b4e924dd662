/*
 * Credits coins after buying product 303. The amount is taken from the item table at success time,
 * added to the balance and saved. The coin display is then redrawn directly on the owner and a
 * purchase toast shown, with nothing posted to a view.
 */
package com.belletra.jsbc.view2d.streng;

import android.widget.Toast;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

/**
 * 金币支付回调
 */
class GoldPayResult extends PayResult {
    final CarStreng owner;

    GoldPayResult(final CarStreng owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String chargeCoins) {
        int gold = ItemManager.getInstance().getItemInfo(303).goldAmount;
        PlayerInfo.getInfo().setMoney(gold + PlayerInfo.getInfo().getMoney());
        GameDataLoader.savePlayerInfo(owner.getApplicationContext());
        this.owner.showMoney();
        Toast.makeText(owner, "金币购买成功！", Toast.LENGTH_SHORT).show();
    }
}
