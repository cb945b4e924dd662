/*
 * Runs on the UI thread after a successful payment: it refreshes the cup display and the obtain
 * button, then shows a short toast.
 */
package com.belletra.jsbc.view2d.luck;

import android.widget.Toast;

class PaySuccessRunnable implements Runnable {
	final LuckPayResult payResult;
	
	PaySuccessRunnable(LuckPayResult payResult) {
		this.payResult = payResult;
	}

	@Override
	public void run() {
		
		payResult.activity.refreshCup();
		payResult.activity.updateObtainButton();
		Toast.makeText(payResult.activity, "计费成功", Toast.LENGTH_SHORT).show();
	}
}
