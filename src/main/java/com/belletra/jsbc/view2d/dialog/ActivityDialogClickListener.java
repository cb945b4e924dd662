/*
 * Handles the negative button of an ActivityItemDialog: it forwards the click to the builder's
 * listener when one is set, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.view.View;

class ActivityDialogClickListener implements View.OnClickListener {

	final ActivityDialogBuilder builder;

	private final ActivityItemDialog dialog;

	ActivityDialogClickListener(ActivityDialogBuilder paramActivityDialogBuilder, ActivityItemDialog paramActivityItemDialog) {
		this.builder = paramActivityDialogBuilder;
		this.dialog = paramActivityItemDialog;
	}

	@Override
	public void onClick(View paramView) {
		if (builder.negativeClickListener != null) {
			// -2 is DialogInterface.BUTTON_NEGATIVE, which tells the callback which button fired.
			builder.negativeClickListener.onClick(this.dialog, -2);
		}
		dialog.dismiss();
	}
}
