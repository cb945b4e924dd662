/*
 * Dialog button listener that closes the dialog it was clicked in, whichever button fired.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
	}
}
