/*
 * Closes the first-charge package dialog when its close button is tapped, without starting any
 * payment. It keeps its FirstChargeDialogFactory owner as a field.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

	private final FirstCharge dialog;
	final FirstChargeDialogFactory owner;

	DismissClickListener(FirstChargeDialogFactory owner, final FirstCharge dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
