/*
 * Closes the clicked dialog, then opens the gold store through NavigatorUtil with the captured
 * context, which must be an Activity because openStore casts it.
 */
package com.belletra.jsbc.view2d.util;

import android.content.Context;
import android.content.DialogInterface;

class GoToStoreListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	GoToStoreListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        NavigatorUtil.openStore(context);
	}

}
