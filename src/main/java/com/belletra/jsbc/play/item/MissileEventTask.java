package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 当技能产生效果时的任务，与GameviewManager交互
 * @see GameViewManager
 */
class MissileEventTask implements Runnable
{
	final MeteorMissileSkill owner;
	private final int type;

	MissileEventTask(MeteorMissileSkill item, int type)
	{
		owner = item;
		this.type = type;
	}

	@Override
	public void run()
	{
		// Type codes come from postEffect; any value outside 0 to 4 throws on the handler thread.
		switch (type)
		{
		case 0: // missile hit
			GameViewManager.getInstance().showHudPause();
			break;
		case 1: // wind triggered
			GameViewManager.getInstance().hud.showSpeedBoost();
			break;
		// Nothing in MeteorMissileSkill posts type 2, and the HUD has nothing to undo for it.
		case 2:
			break;
		case 3: // hit blocked by defense
			GameViewManager.getInstance().hud.showDefenseHit();
			break;
		case 4: // defense consumed
			GameViewManager.getInstance().hud.showShieldAbsorb("流星飞弹");
			break;
		default:
			throw new RuntimeException("the type is error");
		}
	}
}
