/*
 * Runnable posted by CupPayResult that redraws the activity's cup count and shows a short success
 * toast.
 */
package com.belletra.jsbc.view2d.store;

import android.widget.Toast;

/*
 * 支付成功后更新界面
 */
class RefreshCupsTask implements Runnable {
	final CupPayResult payResult;

	RefreshCupsTask(CupPayResult cupPayResult) {
		payResult = cupPayResult;
	}

	@Override
	public void run() {
		payResult.gold.refreshCupView();
		Toast.makeText(payResult.gold, "计费成功",
				Toast.LENGTH_SHORT).show();
	}
}
