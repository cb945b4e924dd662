/*
 * Payment callback for the draw screen; the bonus comes from item 401's amount, read once at
 * construction. On success it adds the bonus to the player's cup count and saves player info. It
 * posts a UI refresh to the decor view, then passes the order info to PayManager.requestPay.
 */
package com.belletra.jsbc.view2d.luck;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class LuckPayResult extends PayResult {
	final LuckDrawActivity activity;
	private int points = 0;

	public LuckPayResult(LuckDrawActivity activity) {
		this.activity = activity;
		points = ItemManager.getInstance().getItemInfo(401).amount;
	}

	@Override
	public void onSuccess(String orderPayInfo) {
		// 增加用户点数
		PlayerInfo.getInfo().setCup(PlayerInfo.getInfo().getCup() + points);
		GameDataLoader.savePlayerInfo(activity.getApplicationContext());

		activity.getWindow().getDecorView().post(new PaySuccessRunnable(this));

		PayManager payManager = PayManager.getInstance();
		payManager.requestPay(orderPayInfo);
	}
}
