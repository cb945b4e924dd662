/*
 * Positive button of the not-enough-gold prompt: it starts the gold purchase through
 * onGoldConfirmed, then closes the dialog.
 */
package com.belletra.jsbc.view2d.store;

import android.content.DialogInterface;

class GoldConfirmListener implements DialogInterface.OnClickListener {
	final StoreBuyGold gold;

	GoldConfirmListener(StoreBuyGold store) {
		gold = store;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gold.onGoldConfirmed(0);
		dialog.dismiss();
	}
}
