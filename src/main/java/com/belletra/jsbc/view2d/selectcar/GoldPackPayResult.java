/*
 * Completes a gold pack purchase by delegating to the store package's class of the same name. It
 * then shows a toast and refreshes money and cups.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.widget.Toast;

import com.belletra.thirdparty.pay.PayResult;

class GoldPackPayResult extends PayResult {

	final SelectCar car;

	GoldPackPayResult(SelectCar car) {
		this.car = car;
	}

	@Override
	public void onSuccess(String msg) {
		// The full name is required because that class shares this class's simple name.
		com.belletra.jsbc.view2d.store.GoldPackPayResult goldPackage = new com.belletra.jsbc.view2d.store.GoldPackPayResult(car);
		goldPackage.onSuccess(msg);
		Toast.makeText(car, "购买黄金礼包成功！", Toast.LENGTH_SHORT).show();
		car.showMoney();
		car.showCups();
	}
}
