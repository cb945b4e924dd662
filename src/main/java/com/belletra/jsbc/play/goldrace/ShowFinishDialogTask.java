/*
 * Queued on the GL view by GoldRaceController.update; it only hands off to showFinishDialog, which
 * posts the dialog task.
 */
package com.belletra.jsbc.play.goldrace;

class ShowFinishDialogTask implements Runnable {
	final GoldRaceController controller;

	ShowFinishDialogTask(final GoldRaceController cls){
		controller = cls;
	}
	
	@Override
	public void run() {
		controller.showFinishDialog();
	}
}
