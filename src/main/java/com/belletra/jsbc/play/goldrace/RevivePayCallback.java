/*
 * Result handler for the revive payment. On success it grants the prize through grantPrize, clears
 * finishing so the race can time out again, and passes the pay code to PayManager. On failure it
 * moves on to the double-gold dialog.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.pay.PayResult;

class RevivePayCallback extends PayResult {
	final GoldRaceController controller;

	RevivePayCallback(final GoldRaceController cls){
		controller = cls;
	}

	@Override
	public void onFailed(Context context, PayOrder order) {
		controller.showDoubleGoldDialog();
	}

	@Override
	public void onSuccess(String paycode) {
		controller.grantPrize();
		controller.finishing = false;
		PayManager.getInstance().requestPay(paycode);
	}
}
