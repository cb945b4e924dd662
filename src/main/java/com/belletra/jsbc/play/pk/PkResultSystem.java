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
		// Short-circuit: releaseResources is called only when markNpcsFinished returns false.
		if (markNpcsFinished() || releaseResources()) {
			Logger.info("PKResulteSystem", "finishing");
			return true;
		}
		return false;
	}

}
