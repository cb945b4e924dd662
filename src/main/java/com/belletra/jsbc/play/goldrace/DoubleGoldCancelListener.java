/*
 * Handles the left button of the double-gold dialog: it dismisses the dialog, then queues
 * DoubleGoldCancelTask on the GL view so the race finishes there.
 */
package com.belletra.jsbc.play.goldrace;

import android.view.View;

class DoubleGoldCancelListener implements View.OnClickListener
{
	final DoubleGoldDialogTask task;

	DoubleGoldCancelListener(final DoubleGoldDialogTask cls)
	{
		task = cls;
	}

	@Override
	public void onClick(View view)
	{

		task.controller.reviveDialog.dismiss();
		task.controller.getGameContext().getGLView().queueEvent(new DoubleGoldCancelTask(this));
	}
}
