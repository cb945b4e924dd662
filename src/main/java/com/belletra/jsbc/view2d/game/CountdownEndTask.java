/*
 * Runs on the UI thread when the countdown ends: it hides the countdown view, sends the cancel
 * message, then resumes the race.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.util.GameLauncher;

class CountdownEndTask implements Runnable {
	final CountdownView view;

	CountdownEndTask(CountdownView view) {
		this.view = view;
	}

	@Override
	public void run() {
		this.view.setVisibility(View.INVISIBLE);
		GameLauncher.sendCancelMessage();
		GameViewManager.getInstance().resumeRace();
	}
}
