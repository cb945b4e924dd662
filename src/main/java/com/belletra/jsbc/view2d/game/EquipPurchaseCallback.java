/*
 * On a successful payment, grants 2 big and 10 each of the other four equipment items, posts a
 * count refresh to the UI thread, then passes the order id to requestPay.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayResult;

class EquipPurchaseCallback extends PayResult {

	final EquipPanel panel;

	EquipPurchaseCallback(EquipPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onPaySuccess(String orderId) {
		panel.grantItem(5, 2);
		panel.grantItem(4, 10);
		panel.grantItem(2, 10);
		panel.grantItem(1, 10);
		panel.grantItem(3, 10);
		panel.activity.getWindow().getDecorView().post(new EquipRefreshTask(this));
		
		PayManager.getInstance().requestPay(orderId);
	}

}
