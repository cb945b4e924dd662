/*
 * Carries a seconds-left value from the timer thread to the UI thread, where it is passed to
 * showCountdown.
 */
package com.belletra.jsbc.view2d.selectmap;

class GoldTimerUpdateTask implements Runnable
{
	final GoldTimerThread timer;
	private final long time;

	GoldTimerUpdateTask(GoldTimerThread timeThread, long leftTime)
	{
		timer = timeThread;
		time = leftTime;
	}

	@Override
	public void run()
	{
		timer.showCountdown(time);
	}
}
