/*
 * Click handler for a newcomer instruction dialog on the TasksAndTools screen: it shows that
 * screen's enhance guide first, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.View;

import com.belletra.jsbc.view2d.dialog.NewerInstructionDialog;

class EnhanceGuideStepClickListener implements View.OnClickListener {
	private final NewerInstructionDialog dialog;
	final TasksAndTools owner;

	EnhanceGuideStepClickListener(TasksAndTools owner, NewerInstructionDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.showEnhanceGuide();
		dialog.dismiss();
	}
}
