/*
 * Handles the right button of the double-gold dialog: it dismisses the dialog and starts the
 * doubling payment at once, without going through the GL view's queue.
 */
package com.belletra.jsbc.play.goldrace;

import android.view.View;

class DoubleGoldConfirmListener implements View.OnClickListener
{
	final DoubleGoldDialogTask task;

	DoubleGoldConfirmListener(final DoubleGoldDialogTask cls)
	{
		task = cls;
	}

	@Override
	public void onClick(View view)
	{
		task.controller.reviveDialog.dismiss();
		task.controller.payDouble();
	}
}
