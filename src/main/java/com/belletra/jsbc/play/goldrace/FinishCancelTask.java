/*
 * Queued when the finish dialog is declined. It saves the gold record first, then posts the
 * double-gold dialog.
 */
package com.belletra.jsbc.play.goldrace;

class FinishCancelTask implements Runnable 
{
	final FinishCancelListener listener;

	FinishCancelTask(final FinishCancelListener cls)
	{
		listener = cls;
	}

	@Override
	public void run()
	{
		listener.task.controller.saveGoldRecord();
		listener.task.controller.showDoubleGoldDialog();
	}
}
