/*
 * Race system factory for the gold race. addSystems registers the gold-specific systems (segment
 * recycling and spawning, collision, prize limit, time bonus, prize sound, the bonus view and
 * GoldRaceController) alongside the shared ones from RaceSystemFactory, in a fixed order.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.RaceSystemFactory;

public class GoldRaceSystems extends RaceSystemFactory {

	protected BaseSystem createController(Race race) {
		return new GoldRaceController(race);
	}

	@Override
	protected final BaseSystem createMovementSystem(Race world) {
		return new RaceMovementSystem(world);
	}

	protected final BaseSystem createCollisionSystem(GoldRace in) {
		return new GoldCollisionSystem(in);
	}

	@Override
	protected BaseSystem createRaceViewSystem(Race race) {
		return new GoldBonusSystem(race);
	}

	protected final BaseSystem createTimeBonusSystem(Race in) {
		return new TimeBonusSystem(in);
	}

	protected final BaseSystem createSegmentSpawner(GoldRace in) {
		return new GoldSegmentSpawner(in);
	}

	protected final BaseSystem createPrizeLimitSystem(GoldRace in) {
		return new PrizeLimitSystem(in);
	}

	protected final BaseSystem createSegmentRecycler(GoldRace in) {
		return new TrackSegmentRecycler(in);
	}

	protected BaseSystem createPrizeSoundSystem(Race race) {
		return new PrizeSoundSystem((GoldRace) race);
	}


	@Override
	protected void addSystems(Race in) {

		// The race passed in must be a GoldRace; otherwise this cast fails, as does the cast in
		// createPrizeSoundSystem.
		GoldRace r = (GoldRace) in;

		addSystem(createSegmentRecycler(r));
		addSystem(createOperationSystem(in));
		addSystem(createMovementSystem(in));
		addSystem(createFpsSystem(in));
		addSystem(createCoreSystem(in));
		// createRaceViewSystem supplies GoldBonusSystem as the view system here.
		addSystem(createRaceViewSystem(r));
		addSystem(createNormalRaceSystem(in));
		addSystem(createCollisionSystem(r));
		addSystem(createSegmentSpawner(r));
		addSystem(createPrizeLimitSystem(r));
		addSystem(createTimeBonusSystem(in));
		addSystem(createPrizeSoundSystem(in));
		// GoldRaceController watches the time tracker and drives the finish, revive and doubling
		// dialogs.
		addSystem(createController(in));
		addSystem(createDebugSystem(in));
		addSystem(createRaceRuleSystem(in));
		addSystem(new ItemUsageRecordSystem(in));
		addSystem(new CarSpecialAttrSystem(in));
	}

}
