/*
 * Builds elimination races by overriding two of NormalRaceSystemFactory's creators: the finish
 * state becomes RankingRace and the report system becomes CountdownRace, each casting the race to
 * NormalRace.
 */
package com.belletra.jsbc.play.modes;

import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;

public class EliminateSystemFactory extends NormalRaceSystemFactory {

	@Override
	protected BaseSystem createFinishState(Race play) {
		return new RankingRace((NormalRace)play);
	}

	@Override
	protected BaseSystem createReportSystem(Race play) {
		return new CountdownRace((NormalRace)play);
	}

}
