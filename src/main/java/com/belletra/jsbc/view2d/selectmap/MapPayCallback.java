/*
 * Payment callback for a map. On failure it runs the base handling, flags a pending cup reward and
 * shows it. On success it posts StartRaceTask to the UI thread and forwards the pay code to
 * PayManager.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.pay.PayResult;

class MapPayCallback extends PayResult {
	final SelectMap selectMap;

	MapPayCallback(SelectMap selectmap) {
		super();

		selectMap = selectmap;
	}

	@Override
	public void onFailure(Context context, PayOrder order) {
		super.onFailure(context, order);

		selectMap.pendingCupReward = true;
		selectMap.showCupReward();
	}

	@Override
	public void onSuccess(String paycode) {
		selectMap.getWindow().getDecorView().post(new StartRaceTask(this));
		PayManager.getInstance().requestPay(paycode);
	}
}
