/*
 * Click handler that dismisses the activity's congratulations dialog and does nothing else.
 */
package com.belletra.jsbc.view2d.luck;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final LuckDrawActivity activity;
	DialogDismissClickListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.congratsDialog.dismiss();
	}
}
