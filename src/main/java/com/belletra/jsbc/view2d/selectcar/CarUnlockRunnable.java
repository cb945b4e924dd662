/*
 * Updates a car's page in the gallery after an unlock. It hides the lock icon, the cups lock and
 * the price tag, and blanks the instruction, then refreshes the gallery and pages to the player's
 * current car.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class CarUnlockRunnable implements Runnable {

	final SelectCar car;
	private final int carIndex;

	CarUnlockRunnable(SelectCar car, int carIndex) {
		this.car = car;
		this.carIndex = carIndex;
	}

	@Override
	public void run() {
		// Gallery child index must equal car index, since getChildAt returns null for a missing
		// index. GONE frees the layout space while INVISIBLE keeps it.
		car.carGallery.getChildAt(carIndex).findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
		car.carGallery.getChildAt(carIndex).findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
		car.carGallery.getChildAt(carIndex).findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
		car.carGallery.getChildAt(carIndex).findViewById(R.id.select_car_buy_need_rmb).setVisibility(View.INVISIBLE);

		car.refreshGallery();
		car.carGallery.scrollToPage(PlayerInfo.getInfo().CAR_ID);
	}
}
