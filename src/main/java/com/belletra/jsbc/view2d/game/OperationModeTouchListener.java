/*
 * Toggles the HUD operation mode once per press: only ACTION_DOWN triggers the toggle and is
 * consumed, and every other action returns false.
 */
package com.belletra.jsbc.view2d.game;

import android.view.MotionEvent;
import android.view.View;

class OperationModeTouchListener implements View.OnTouchListener {
	final RaceHud owner;
	
	OperationModeTouchListener(RaceHud owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		
		owner.toggleOperationMode();
		
		return true;
	}
}
