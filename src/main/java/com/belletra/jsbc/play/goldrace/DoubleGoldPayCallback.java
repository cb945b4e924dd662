/*
 * Result handler for the doubling payment. On success it raises GoldRace.doubleCount, which
 * enlarges the next double-gold offer, then queues the race finish and passes the pay code to
 * PayManager. On failure it only queues the finish.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.pay.PayResult;

class DoubleGoldPayCallback extends PayResult
{
	final GoldRaceController controller;

	DoubleGoldPayCallback(final GoldRaceController cls)
	{
		controller = cls;
	}

	@Override
	public void onFailed(Context context, PayOrder order)
	{
		controller.queueFinish();
	}

	@Override
	public void onSuccess(String paycode)
	{
		GoldRace.doubleCount++;
		controller.queueFinish();
		PayManager.getInstance().requestPay(paycode);
	}
}
