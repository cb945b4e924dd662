/*
 * Payment callback for buying a car. On success it unlocks carIndex on the SelectCar screen, saves
 * player info with that screen as context, shows a success toast and passes the result message to
 * PayManager.requestPay.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.widget.Toast;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.thirdparty.pay.PayResult;

class CarPurchasePayResult extends PayResult {

	final SelectCar car;
	private final int carIndex;

	CarPurchasePayResult(SelectCar car, int carIndex) {
		this.car = car;
		this.carIndex = carIndex;
	}

	@Override
	public void onSuccess(String msg) {
		car.unlockCar(carIndex);
		GameDataLoader.savePlayerInfo(car);
		Toast.makeText(car, "计费成功", Toast.LENGTH_SHORT).show();
		PayManager.getInstance().requestPay(msg);
	}
}
