/*
 * Runnable posted by MineItem.postEffect. The action code picks the HUD feedback: 0 shows results,
 * 1 coin gain, 2 defense hit, 3 shield absorb. Any other code does nothing.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class MineActionTask implements Runnable {
	final MineItem item;
	private final int actionCode;

	MineActionTask(MineItem item, int actionCode) {
		this.item = item;
		this.actionCode = actionCode;
	}

	@Override
	public void run() {
		switch (actionCode) {
		// 抢钱
		case 1:
			GameViewManager.getInstance().hud.showGainCoin();
			break;
		// 防御
		case 2:
			GameViewManager.getInstance().hud.showDefenseHit();
			break;
		// 爆炸
		case 0:
			GameViewManager.getInstance().showHudResults();
			break;
		// 被防御
		case 3:
			GameViewManager.getInstance().hud.showShieldAbsorb("霹雳暴雷");
			break;
		}
	}
}
