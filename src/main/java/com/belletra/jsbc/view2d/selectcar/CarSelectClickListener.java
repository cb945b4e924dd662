/*
 * Handles a tap on a car page. It checks the buy status of the player's current car (PlayerInfo
 * CAR_ID); any of the three buy-allowed states opens the buy dialog for carIndex. NEED_GOLD shows
 * the insufficient-gold dialog, and any other status does nothing.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;

class CarSelectClickListener implements OnClickListener {
	final SelectCar car;
	private final int carIndex;

	CarSelectClickListener(SelectCar car, int carIndex) {
		this.car = car;
		this.carIndex = carIndex;
	}

	@Override
	public void onClick(View v) {
		CAN_BUY canBuy = Util.getBuyStatus(PlayerInfo.getInfo().CAR_ID);
		if (CAN_BUY.YES_WITH_GOLD == canBuy
				|| CAN_BUY.YES_WITH_MONEY == canBuy
				|| CAN_BUY.YES_WITH_FRAGMENTS == canBuy) {
			car.showBuyDialog(carIndex);
		} else if (CAN_BUY.NEED_GOLD == canBuy) {
			NavigatorUtil.showInsufficientGoldDialog(car);
		}
	}
}
