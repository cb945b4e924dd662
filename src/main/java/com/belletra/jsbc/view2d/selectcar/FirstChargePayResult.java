/*
 * On a successful first-charge payment, hands the message to the store's ObtainCupsPayResult,
 * built on the factory's context reached through listener then factory. It then shows a success
 * toast.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.widget.Toast;

import com.belletra.jsbc.view2d.store.ObtainCupsPayResult;
import com.belletra.thirdparty.pay.PayResult;

class FirstChargePayResult extends PayResult {
	final FirstChargeBuyClickListener owner;

	FirstChargePayResult(FirstChargeBuyClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String msg) {
		ObtainCupsPayResult packageUtil = new ObtainCupsPayResult(owner.owner.context);
		packageUtil.onSuccess(msg);
		Toast.makeText(owner.owner.context, "购买新手礼包成功！", Toast.LENGTH_SHORT).show();
	}
}
