/*
 * Dialog button handler that closes whichever dialog its button was pressed on.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
