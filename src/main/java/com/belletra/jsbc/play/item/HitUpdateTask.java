/*
 * Posted by MeteorMissileSkill.init when the missile gets an active target; running it hides the
 * HUD through GameViewManager.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 
 * HitUpdateTask
 * 在技能产生时执行该任务移除HUD
 */
class HitUpdateTask implements Runnable
{
	final MeteorMissileSkill owner;

	HitUpdateTask(MeteorMissileSkill missileItem)
	{
		owner = missileItem;
	}

	@Override
	public void run()
	{
		GameViewManager.getInstance().hideHud();
	}
}
