/*
 * Left button of the finish dialog: it dismisses the dialog, then queues FinishCancelTask on the
 * GL view to save the record and offer doubling.
 */
package com.belletra.jsbc.play.goldrace;

import android.view.View;

class FinishCancelListener implements View.OnClickListener 
{
	final FinishDialogTask task;

	FinishCancelListener(final FinishDialogTask cls) 
	{
		task = cls;
	}

	@Override
	public void onClick(View view) 
	{
		task.controller.finishDialog.dismiss();
		task.controller.getGameContext().getGLView().queueEvent(new FinishCancelTask(this));
	}
}
