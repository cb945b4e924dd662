/*
 * Runnable that ScheduledAction posts through the context handler to change the HUD; its integer
 * type picks one GameViewManager call, from 0 to 4.
 */
package com.belletra.jsbc.play.TimingRace.actions;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 抬头显示指挥员
 * 
 */
class HudCommand implements Runnable {

	final ScheduledAction owner;
	private final int commandType;

	HudCommand(ScheduledAction owner, int commandType) {
		this.owner = owner;
		this.commandType = commandType;
	}

	@Override
	public void run() {
		switch (this.commandType) {
		case 0:
			GameViewManager.getInstance().showHudResume();
			break;
		case 1:
			GameViewManager.getInstance().showRaceView();
			break;
		case 2:
			GameViewManager.getInstance().hideHud();
			break;
		case 3:
			GameViewManager.getInstance().pauseRace();
			break;
		case 4:
			GameViewManager.getInstance().showTaskFinished("流星飞弹");
			break;
		// An unknown type throws only when the command runs, not when it is built or posted.
		default:
			throw new RuntimeException("the type is error");
		}
	}
}
