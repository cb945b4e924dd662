/*
 * Click handler for the confirm dialog: it dismisses the dialog, then calls goNext on the
 * activity.
 */
package com.belletra.jsbc.view2d.luck;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final LuckDrawActivity activity;
	DialogCloseClickListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.goNext();
	}
}
