/*
 * Payment callback for unlocking a car. On success it unlocks carIndex, deducts the price, updates
 * the money display, shows the purchase-success dialog, saves player info and forwards the message
 * to PayManager.requestPay.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.view2d.dialog.PurchaseDialogs;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.thirdparty.pay.ConsumablePayResult;

class CarUnlockPayResult extends ConsumablePayResult {

	final SelectCar car;
	private final int carIndex;

	CarUnlockPayResult(SelectCar car, int carIndex) {
		this.car = car;
		this.carIndex = carIndex;
	}

	@Override
	public void onSuccess(String msg) {
		car.unlockCar(carIndex);
		car.deductCarPrice();
		car.showMoney();
		PurchaseDialogs.showPurchaseSuccess(car);
		GameDataLoader.savePlayerInfo(car);
		PayManager.getInstance().requestPay(msg);
	}

	/**
	 * Reports this purchase to the payment base class as consumable.
	 */
	@Override
	public boolean isConsumable() {
		return true;
	}
}
