/*
 * Dialog button handler that closes the clicked dialog and then opens the store through the owning
 * TasksAndTools screen.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class OpenStoreClickListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;

	OpenStoreClickListener(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.openStore();
	}
}
