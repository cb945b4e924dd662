/*
 * Runnable posted by MineItem.init for an active target; it shows the HUD start and does not use
 * item.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class MineSyncTask implements Runnable {
	final MineItem item;

	MineSyncTask(MineItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().showHudStart();
	}
}
