/*
 * Forwards clicks to SelectCar.refreshAfterMarketPay406 and holds no other state.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

class MarketPay406ClickListener implements OnClickListener {
	final SelectCar car;

	MarketPay406ClickListener(SelectCar car) {
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		car.refreshAfterMarketPay406();
	}
}
