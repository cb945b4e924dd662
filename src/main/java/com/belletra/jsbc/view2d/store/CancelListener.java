/*
 * Negative button of the not-enough-gold prompt; it only closes the dialog and leaves the stored
 * activity unused.
 */
package com.belletra.jsbc.view2d.store;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final StoreBuyGold gold;

	CancelListener(StoreBuyGold store) {
		gold = store;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
