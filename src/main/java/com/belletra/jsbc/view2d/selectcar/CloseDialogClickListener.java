/*
 * Click listener whose only action is to dismiss the owning SelectCar screen's cupsDialog.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

class CloseDialogClickListener implements OnClickListener {
	final SelectCar car;

	CloseDialogClickListener(SelectCar car) {
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		car.cupsDialog.dismiss();
	}
}
