/*
 * On a finger-down touch of the pause view, shows the pause dialog through GameViewManager and
 * sends the reset message. It returns false for every event, so touches stay unconsumed.
 */
package com.belletra.jsbc.view2d.game;

import android.view.MotionEvent;
import android.view.View;

import com.belletra.jsbc.util.GameLauncher;

class PauseTouchListener implements View.OnTouchListener {
	final PauseButtonController controller;
	
	PauseTouchListener(PauseButtonController controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			GameViewManager.getInstance().showPauseDialog();
			GameLauncher.sendResetMessage();
		}
		return false;
	}
}
