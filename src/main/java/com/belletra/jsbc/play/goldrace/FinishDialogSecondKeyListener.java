/*
 * Second key listener set on the finish dialog right after FinishDialogKeyListener; it likewise
 * reports every key as handled.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FinishDialogSecondKeyListener implements DialogInterface.OnKeyListener {
	final FinishDialogTask task;

	FinishDialogSecondKeyListener(final FinishDialogTask cls) {
		task = cls;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		return true;
	}
}
