/*
 * Runs from the GL view's event queue after the double-gold dialog is declined, and only asks the
 * controller to queue the race finish.
 */
package com.belletra.jsbc.play.goldrace;

class DoubleGoldCancelTask implements Runnable
{
	final DoubleGoldCancelListener listener;

	DoubleGoldCancelTask(final DoubleGoldCancelListener cls)
	{
		listener = cls;
	}

	@Override
	public void run()
	{
		listener.task.controller.queueFinish();
	}
}
