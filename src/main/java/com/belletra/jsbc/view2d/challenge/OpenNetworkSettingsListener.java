package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "设置" button of the network prompt: opens the system network settings.
 */
class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {
	final Activity activity;

	OpenNetworkSettingsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Starts the settings screen from the stored activity; the dialog and which are not read.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
