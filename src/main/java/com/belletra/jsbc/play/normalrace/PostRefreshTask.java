/*
 * Runnable that postLogicRefresh posts; when run it shows the HUD's missile indicator and does not
 * use the stored logic.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.view2d.game.GameViewManager;

class PostRefreshTask implements Runnable
{
	final NormalRaceLogic logic;
	PostRefreshTask(NormalRaceLogic logic)
	{
		this.logic = logic;
	}
    @Override
    public void run()
    {
	    GameViewManager.getInstance().hud.showMissileAcc();
    }
}
