/*
 * Runnable whose run shows the task guide on its owning TasksAndTools screen.
 */
package com.belletra.jsbc.view2d.skill;

class PlayGuideStepRunnable implements Runnable {
	final TasksAndTools owner;

	PlayGuideStepRunnable(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showTaskGuide();
	}
}
