/*
 * Handles a tap on a car's buy button. It asks Util for the buy status of carIndex and runs the
 * matching purchase or unlock on the owning SelectCar screen. It then refreshes the gallery and
 * dismisses buyDialog.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.belletra.jsbc.view2d.init2d.RaceStats;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;

class CarBuyClickListener implements OnClickListener {

	final SelectCar car;
	private final int carIndex;

	CarBuyClickListener(SelectCar car, int carIndex) {
		this.car = car;
		this.carIndex = carIndex;
	}

	@Override
	public void onClick(View v) {
		CAN_BUY canBuy = Util.getBuyStatus(carIndex);
		if (CAN_BUY.YES_WITH_GOLD == canBuy) {
			car.buyCarWithMoney(carIndex);
		} else if (CAN_BUY.YES_WITH_MONEY == canBuy) {
			// This branch buys only when the car's RaceStats score is above zero. A zero score,
			// like any status not matched above, skips the purchase, but the gallery refresh and
			// dialog dismiss below still run.
			int gold = ((RaceStats) GameDataLoader.cars.get(carIndex)).getScore();
			if (gold > 0) {
				car.buyCarWithGold(carIndex);
			}
		} else if (CAN_BUY.YES_WITH_FRAGMENTS == canBuy) {
			car.unlockCar(carIndex);
		}
		car.refreshGallery();
		car.buyDialog.dismiss();
	}
}
