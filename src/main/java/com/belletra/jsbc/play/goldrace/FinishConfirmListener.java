/*
 * Right button of the finish dialog: it dismisses the dialog and starts the revive payment, whose
 * result goes to RevivePayCallback.
 */
package com.belletra.jsbc.play.goldrace;

import android.view.View;

class FinishConfirmListener implements View.OnClickListener
{
	final FinishDialogTask task;

	FinishConfirmListener(final FinishDialogTask cls)
	{
		task = cls;
	}

	@Override
	public void onClick(View view)
	{
		task.controller.finishDialog.dismiss();
		task.controller.payRevive();
	}
}
