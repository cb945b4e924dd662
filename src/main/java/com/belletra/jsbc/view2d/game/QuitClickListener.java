/*
 * Exit-button handler for the pause dialog; it hands the work to abortRace.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class QuitClickListener implements View.OnClickListener {

	QuitClickListener(GameViewManager viewMgr) {
		this.manager = viewMgr;
	}

	final GameViewManager manager;

	public void onClick(View v) {
		manager.abortRace();
	}
}
