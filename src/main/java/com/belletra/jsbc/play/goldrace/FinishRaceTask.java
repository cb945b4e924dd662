/*
 * Runnable that calls controller.finishRace; queueFinish posts it to the GL view's event queue.
 */
package com.belletra.jsbc.play.goldrace;

class FinishRaceTask implements Runnable {

	final GoldRaceController controller;

	FinishRaceTask(final GoldRaceController cls) {
		controller = cls;
	}

	@Override
	public void run() {
		controller.finishRace();
	}
}
