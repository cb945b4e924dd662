/*
 * Posted by GoldRechargePayResult after a recharge. On the UI thread it refreshes the owning
 * screen's cups display, next button, gallery and market buttons, then shows a success toast.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.widget.Toast;

class RechargeRefreshRunnable implements Runnable {
	final GoldRechargePayResult payResult;

	RechargeRefreshRunnable(GoldRechargePayResult payResult) {
		this.payResult = payResult;
	}

	@Override
	public void run() {
		payResult.car.showCups();
		payResult.car.updateNextButton();
		payResult.car.refreshGallery();
		payResult.car.refreshMarketButtons();
		Toast.makeText(payResult.car, "计费成功", Toast.LENGTH_SHORT).show();
	}
}
