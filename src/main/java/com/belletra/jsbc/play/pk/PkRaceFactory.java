/*
 * Sets up a PK race on top of the normal race setup. It swaps in PkResultSystem as the finish
 * state and AiSystem for the computer car, and appends record and buff systems after the base
 * ones.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.BuffSpecialSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;

public class PkRaceFactory extends NormalRaceSystemFactory {

	@Override
	protected BaseSystem createFinishState(Race race) {
		return new PkResultSystem((NormalRace) race);
	}

	@Override
	protected BaseSystem createAiSystem(NormalRace race) {
		return new AiSystem(race);
	}

	@Override
	protected void addSystems(Race race) {
		super.addSystems(race);
		addSystem(new PkRecordSystem(race));
		addSystem(new BuffSpecialSystem(race));
	}

	@Override
	protected BaseSystem createAuxSystem(Race race) {
		return null;
	}

}
