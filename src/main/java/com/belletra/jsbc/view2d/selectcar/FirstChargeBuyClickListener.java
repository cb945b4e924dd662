/*
 * Starts payment of item 405 with a FirstChargePayResult callback and closes the dialog at once.
 * It then refreshes the host screen's displays.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.thirdparty.pay.PayManager;

class FirstChargeBuyClickListener implements OnClickListener {

	private final FirstCharge dialog;
	final FirstChargeDialogFactory owner;

	FirstChargeBuyClickListener(FirstChargeDialogFactory owner, FirstCharge dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PayManager.getInstance().pay(405,
				new FirstChargePayResult(this));
		dialog.dismiss();
		System.out.println(owner.context.getClass().getName());
		// Uses an exact class match, so a subclass of SelectCar or Challenge gets no refresh. This
		// runs right after pay returns, which may be before the success callback.
		if (owner.context.getClass().equals(SelectCar.class)) {
			((SelectCar) owner.context).showMoney();
			((SelectCar) owner.context).showCups();
		}else if (owner.context.getClass().equals(Challenge.class)) {
			((Challenge)owner.context).refreshMoney();
		}
	}
}
