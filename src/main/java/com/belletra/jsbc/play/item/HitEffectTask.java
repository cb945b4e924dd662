/*
 * Posted by MeteorMissileSkill.finishHit when an active target is hit; running it shows the HUD
 * score.
 */
package com.belletra.jsbc.play.item;

import com.belletra.jsbc.view2d.game.GameViewManager;

class HitEffectTask implements Runnable
{
	final MeteorMissileSkill owner;

	HitEffectTask(MeteorMissileSkill item)
	{
		owner = item;
	}

	@Override
	public void run()
	{
		GameViewManager.getInstance().showHudScore();
	}
}
