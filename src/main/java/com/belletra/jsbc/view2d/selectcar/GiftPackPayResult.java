/*
 * Completes a gift pack purchase by reusing the store's ObtainCupsPayResult on this screen. It
 * then shows a toast and refreshes money, cups and the market buttons.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.widget.Toast;

import com.belletra.jsbc.view2d.store.ObtainCupsPayResult;
import com.belletra.thirdparty.pay.PayResult;

class GiftPackPayResult extends PayResult {

	final SelectCar car;

	GiftPackPayResult(SelectCar car) {
		this.car = car;
	}

	@Override
	public void onSuccess(String msg) {
		ObtainCupsPayResult packageUtil = new ObtainCupsPayResult(car);
		packageUtil.onSuccess(msg);
		Toast.makeText(car, "购买新手礼包成功！", Toast.LENGTH_SHORT).show();
		car.showMoney();
		car.showCups();
		car.refreshMarketButtons();
	}
}
