/*
 * Payment callback for product 401. On success it adds that product's bonus to the player's cups,
 * saves, posts a cup refresh to the activity and passes the order id to PayManager.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class CupPayResult extends PayResult {
	final StoreBuyGold gold;
	private int rewardCups = 0;
	public CupPayResult(StoreBuyGold gold2) {
		gold = gold2;
		// The bonus is read once, when the payment is started.
		rewardCups = ItemManager.getInstance().getItemInfo(401).bonus;
	}

	// 交易成功后执行此方法
	@Override
	public void onSuccess(String orderId) {
		// 立即更新杯数
		PlayerInfo.getInfo().setCup(
				PlayerInfo.getInfo().getCup() + rewardCups);
		GameDataLoader.savePlayerInfo(gold.getApplicationContext());

		// 支付成功，更新界面
		gold.getWindow().getDecorView().post(new RefreshCupsTask(this));

		PayManager.getInstance().requestPay(orderId);
	}
}
