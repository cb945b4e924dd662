/*
 * On payment success, adds a fixed amount to the player's cup count, saves with the application
 * context, posts a UI refresh and forwards the message to PayManager.requestPay.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class GoldRechargePayResult extends PayResult {

	final SelectCar car;
	private int goldAmount = 0;

	public GoldRechargePayResult(SelectCar car) {
		this.car = car;
		// Item 401's amount is copied once at construction, so later changes to the item info do
		// not affect this instance.
		goldAmount = ItemManager.getInstance().getItemInfo(401).amount;
	}

	@Override
	public void onSuccess(String msg) {
		PlayerInfo.getInfo().setCup(PlayerInfo.getInfo().getCup() + goldAmount);
		GameDataLoader.savePlayerInfo(car.getApplicationContext());
		// View.post runs the runnable on the UI thread, whatever thread calls onSuccess.
		car.getWindow().getDecorView().post(new RechargeRefreshRunnable(this));
		PayManager.getInstance().requestPay(msg);
	}
}
