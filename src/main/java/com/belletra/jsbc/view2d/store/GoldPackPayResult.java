/*
 * Payment callback that on success adds each GoldPackValues amount to a player field, saves with
 * the given context and passes the order id to PayManager. No view is refreshed.
 */
package com.belletra.jsbc.view2d.store;

import android.content.Context;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class GoldPackPayResult extends PayResult {
	private Context context;

	public GoldPackPayResult(Context ctx) {
		this.context = ctx;
	}

	// 交易成功后执行此方法
	@Override
	public void onSuccess(String orderId) {
		// Each field is read and written back, so the pack adds to what the player holds; for
		// example, money of 500 becomes 12800500.
		PlayerInfo.getInfo().setMoney(
				PlayerInfo.getInfo().getMoney()
				+ GoldPackValues.coins);
		// The pairings go by the code: cups feed missiles, gems mines, keys defense, stars
		// speed-up and tickets big.
		PlayerInfo.getInfo().setItemMissile(
				PlayerInfo.getInfo().getItemMissile()
				+ GoldPackValues.cups);
		PlayerInfo.getInfo().setItemMine(
				PlayerInfo.getInfo().getItemMine()
				+ GoldPackValues.gems);
		PlayerInfo.getInfo().setItemDefense(
				PlayerInfo.getInfo().getItemDefense()
				+ GoldPackValues.keys);
		PlayerInfo.getInfo().setItemSpeedUp(
				PlayerInfo.getInfo().getItemSpeedUp()
				+ GoldPackValues.stars);
		PlayerInfo.getInfo().setItemBig(
				PlayerInfo.getInfo().getItemBig()
				+ GoldPackValues.tickets);
		GameDataLoader.savePlayerInfo(context);


		PayManager.getInstance().requestPay(orderId);
	}
}
