package com.belletra.jsbc.view2d.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_USER_PRESENT: after the screen is unlocked the fuel count, which recovers
 * with time, is drawn again.
 */
class UserPresentReceiver extends BroadcastReceiver {
	final Challenge challenge;
	final Challenge context;

	UserPresentReceiver(Challenge challenge, Challenge context) {
		this.challenge = challenge;
		this.context = context;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		// Any other broadcast delivered to this receiver is ignored, so only an unlock calls
		// refreshYoutong.
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			challenge.refreshYoutong();
		}
	}
}
