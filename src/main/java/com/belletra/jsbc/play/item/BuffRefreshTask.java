/*
 * Runnable posted by BuffItem for an active owner; it shows the big-hit HUD effect and does not
 * use item.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class BuffRefreshTask implements Runnable {
	final BuffItem item;

	BuffRefreshTask(BuffItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().hud.showBigHit();
	}
}
