/*
 * Payment callback for a product id. The constructor reads that product's requirement as the gold
 * reward. On success the reward is added to money and saved, a money refresh is posted to the
 * activity's UI thread, and the order id goes to PayManager.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class ItemPayResult extends PayResult {
	final StoreBuyGold gold;
	private int rewardGold = 0;

	public ItemPayResult(StoreBuyGold gold, int pid) {
	  this.gold = gold;
		rewardGold = ItemManager.getInstance().getItemInfo(pid).requirement;
	}

	// 交易成功后执行此方法
	@Override
	public void onSuccess(String orderId) {
		PlayerInfo.getInfo().setMoney(
				PlayerInfo.getInfo().getMoney() + rewardGold);
		GameDataLoader.savePlayerInfo(gold.getApplicationContext());

		// 支付成功，更新界面
		gold.getWindow().getDecorView().post(new RefreshMoneyTask(this));

		PayManager.getInstance().requestPay(orderId);

	}
}
