/*
 * Credits the player after a successful payment. It adds the amount configured for shop item 303
 * to the balance, saves the player data and refreshes the money shown on the owning ToolsEnhance
 * screen.
 */
package com.belletra.jsbc.view2d.skill;

import android.widget.Toast;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class BuyCoinCallback extends PayResult {
	final ToolsEnhance enhance;

	BuyCoinCallback(ToolsEnhance enhance) {
		this.enhance = enhance;
	}

	@Override
	public void onPaySuccess(String orderId) {
		int amount = ItemManager.getInstance().getItemInfo(303).amount;
		int balance = PlayerInfo.getInfo().getMoney() + amount;
		PlayerInfo.getInfo().setMoney(balance);
		GameDataLoader.savePlayerInfo(enhance.getApplicationContext());
		// The new balance is displayed first, and then a short toast confirms the purchase.
		enhance.updateMoney();
		Toast.makeText(enhance, "金币购买成功！", Toast.LENGTH_SHORT).show();
	}

}
