/*
 * Cancel button handler: lets the Android dialog close and clears the flag so showRedeemDialog can
 * open it again.
 */
package com.belletra.jsbc.exchange;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final RedeemDialog dialog;

	CancelClickListener(RedeemDialog D) {
		dialog = D;
	}

	public void onClick(DialogInterface dialog1, int which) {
		dialog.setDialogShowing(dialog1, true);
		dialog.dialogShowing = false;
	}
}
