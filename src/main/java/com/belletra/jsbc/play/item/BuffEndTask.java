/*
 * Runnable posted by BuffItem when the owner is inactive; it shows the HUD messages and does not
 * use item.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class BuffEndTask implements Runnable {
	final BuffItem item;

	BuffEndTask(BuffItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().showHudMessages();
	}
}
