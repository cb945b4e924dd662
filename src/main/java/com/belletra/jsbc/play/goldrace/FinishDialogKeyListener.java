/*
 * Installed on the finish dialog by FinishDialogTask; it returns true for every key, so keys never
 * reach the dialog.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FinishDialogKeyListener implements DialogInterface.OnKeyListener
{
	final FinishDialogTask task;

	FinishDialogKeyListener(final FinishDialogTask cls) 
	{
		task = cls;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{

		return true;
	}
}
