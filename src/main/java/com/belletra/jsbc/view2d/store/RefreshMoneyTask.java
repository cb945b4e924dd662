/*
 * Runnable posted by ItemPayResult that redraws the activity's money count and shows a short
 * success toast.
 */
package com.belletra.jsbc.view2d.store;

import android.widget.Toast;

/*
 * 支付成功后更新界面
 */
class RefreshMoneyTask implements Runnable {
	final ItemPayResult payResult;

	RefreshMoneyTask(ItemPayResult payResult) {
		this.payResult = payResult;
	}

	@Override
	public void run() {
		payResult.gold.refreshMoneyView();
		Toast.makeText(payResult.gold, "计费成功", Toast.LENGTH_SHORT).show();
	}
}
