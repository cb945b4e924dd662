/*
 * Unless the owning TasksAndTools is leaving, refreshes the tool prices and calls postIdleTask to
 * schedule further runs.
 */
package com.belletra.jsbc.view2d.skill;

class TaskIdleRunnable implements Runnable {
	final TasksAndTools owner;

	TaskIdleRunnable(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.leaving) {
			owner.showToolPrices();
			owner.postIdleTask();
		}
	}
}
