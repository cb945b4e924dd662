/*
 * Runnable posted by MineItem.explode for an active target; it shows the HUD banner and does not
 * use item.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class MineClearTask implements Runnable {
	final MineItem item;

	MineClearTask(MineItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().showHudBanner();
	}
}
