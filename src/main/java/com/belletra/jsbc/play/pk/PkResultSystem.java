package com.belletra.jsbc.play.pk;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.normalrace.FinishState;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class PkResultSystem extends FinishState {

	public PkResultSystem(NormalRace world) {
		super(world);
	}

	@Override
	protected boolean onTick(long dt) {
		// Ends when the opponent or the player reaches the finish.
		if (markNpcsFinished() || isPlayerFinished()) {
			Logger.info("PKResulteSystem", "finishing");
			return true;
		}
		return false;
	}

}
