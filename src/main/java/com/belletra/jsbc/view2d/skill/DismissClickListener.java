/*
 * Closes the cup dialog of the owning TasksAndTools screen, then has that screen check cup rewards
 * and redisplay the money.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final TasksAndTools owner;

	DismissClickListener(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cupDialog.dismiss();

		owner.checkCupRewards();

		owner.showMoney();
	}
}
