/*
 * Buzzes the device for 500 ms using the system vibrator service; setVibOn posts it after
 * vibration is enabled.
 */
package com.belletra.jsbc.view2d.set;

import android.app.Service;
import android.os.Vibrator;

class VibrateRunnable implements Runnable {
	VibrateRunnable(Set set) {
		this.set = set;
	}

	public void run() {
		Vibrator vibrator = (Vibrator) set
				.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
	}

	final Set set;
}
