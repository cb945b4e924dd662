/*
 * Key listener for the double-gold dialog that reports every key as handled, so the back key and
 * all other keys never close it.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DoubleGoldKeyListener implements DialogInterface.OnKeyListener
{
	final DoubleGoldDialogTask task;

	DoubleGoldKeyListener(final  DoubleGoldDialogTask cls)
	{
		task = cls;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{

		return true;
	}
}
