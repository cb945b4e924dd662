/*
 * Finds the pause view in the race layout, attaches PauseTouchListener to it, and lets the HUD
 * disable or re-enable the view together with its clickability.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

/**
 * Controller of pause button in the racing scene.
 */
public class PauseButtonController {
	private View pauseView;

    PauseButtonController(View rootView) {
		pauseView = rootView.findViewById(R.id.game_pause);
		pauseView.setOnTouchListener(new PauseTouchListener(this));
	}
	
	public void disable() {
		pauseView.setEnabled(false);
		pauseView.setClickable(false);
	}
	
	public void enable() {
		pauseView.setEnabled(true);
		pauseView.setClickable(true);
	}
}
