/*
 * Dialog button handler that only closes the clicked dialog, whichever button was pressed.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;

	DialogDismissListener(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
