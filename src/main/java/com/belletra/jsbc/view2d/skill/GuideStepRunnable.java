/*
 * Runnable that shows the task guide on its owning TasksAndTools screen.
 */
package com.belletra.jsbc.view2d.skill;

class GuideStepRunnable implements Runnable {
	final TasksAndTools owner;

	GuideStepRunnable(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showTaskGuide();
	}
}
