/*
 * After a successful one-item payment, adds one unit of the bought type and posts GoldUseTask to
 * the UI thread to spend it at once. It then hands the order id to requestPay.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayResult;

class GoldPurchaseCallback extends PayResult {
	private final int itemType;
	final GoldPanel panel;

	GoldPurchaseCallback(GoldPanel panel, int itemType) {
		this.panel = panel;
		this.itemType = itemType;
	}

	@Override
	public void onPaySuccess(String orderId) {
		GoldPanel.addItemCount(itemType, 1);
		panel.activity.getWindow().getDecorView()
				.post(new GoldUseTask(this, itemType));

		PayManager.getInstance().requestPay(orderId);
	}

}
