/*
 * Click handler for a newcomer instruction dialog on the ToolsEnhance screen: it advances that
 * screen's guide first, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.View;

import com.belletra.jsbc.view2d.dialog.NewerInstructionDialog;

class EnhanceDialogClickListener implements View.OnClickListener {
	private final NewerInstructionDialog dialog;
	final ToolsEnhance enhance;

	EnhanceDialogClickListener(ToolsEnhance enhance, NewerInstructionDialog dialog) {
		this.enhance = enhance;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		enhance.advanceGuide();
		dialog.dismiss();
	}

}
