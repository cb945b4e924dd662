/*
 * Builds first-charge dialogs for one Context. It wires the close button to DismissClickListener
 * and the OK button to FirstChargeBuyClickListener, handing each listener the factory so the buy
 * path can reach context.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lxlx.car.jskb8ol.R;

public class FirstChargeDialogFactory {
	
	Context context;
	private int carId;
	
	public FirstChargeDialogFactory(Context context) {
		this.context = context;
	}
	
	private void setDialogLayout(Dialog dialog) {
		dialog.setContentView(R.layout.first_charge_package);
	}
	
	public FirstCharge createFirstCharge(int carId) {
		final FirstCharge dialog = new FirstCharge(context);
		this.carId = carId;
		setDialogLayout(dialog);
		// Both ids must exist in first_charge_package, or setOnClickListener fails on null. Each
		// call overwrites carId.
		View x = dialog.findViewById(R.id.parkge_getgoldX_first);
		View first_OK = dialog.findViewById(R.id.parkge_getgoldOK_first);
		x.setOnClickListener(new DismissClickListener(this, dialog));
		first_OK.setOnClickListener(new FirstChargeBuyClickListener(this,dialog));
		return dialog;
	}
}
