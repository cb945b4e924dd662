/*
 * Runnable that shows the enhance guide on its owning TasksAndTools screen when run.
 */
package com.belletra.jsbc.view2d.skill;

class EnhanceGuideStepRunnable implements Runnable {
	final TasksAndTools owner;

	EnhanceGuideStepRunnable(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showEnhanceGuide();
	}
}
