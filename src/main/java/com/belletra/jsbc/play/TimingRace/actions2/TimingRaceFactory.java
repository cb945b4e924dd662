package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceComponent;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.belletra.jsbc.play.TaskRewardSystem;
import com.belletra.jsbc.play.normalrace.ArrowTipSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;

/**
 * 计时赛job工厂
 * 
 * 
 */
public class TimingRaceFactory extends RaceSystemFactory {

	@Override
	protected void addSystems(final Race race) {
		// The obstacle, collision, score, finish and trigger systems need a NormalRace, so the
		// race is cast once here.
		final NormalRace tr = (NormalRace) race;

		// add common job
		addSystem(createOperationSystem(race));
		addSystem(createMovementSystem(race));
		addSystem(createFpsSystem(race));
		addSystem(createCoreSystem(race));
		addSystem(createCollisionSystem(tr));

		// Obstacles are created before the AI system that queries them through query 100.
		addSystem(createObstacleSystem(tr));
		addSystem(createAccTriggerSystem(tr));
		addSystem(createRaceViewSystem(race));

		// handle mode specific rules, fail/pass condition
		addSystem(createNormalRaceSystem(race));
		addSystem(createScoreSystem(tr));
		addSystem(createFinishSystem(tr));
		addSystem(createTimerSystem(race));

		addSystem(createDebugSystem(race));
		addSystem(createRaceRuleSystem(race));

		addSystem(createNormalRaceSystem(race));

		addSystem(createRaceStateSystem(race));

		addSystem(new ItemUsageRecordSystem(race));

		addSystem(new CarSpecialAttrSystem(race));
	}

	protected RaceComponent createAccTriggerSystem(final NormalRace race) {
		return new TimingAccTriggerCollisionSystem(race);
	}

	protected RaceComponent createCollisionSystem(final NormalRace race) {
		return new ArrowTipSystem(race);
	}

	protected RaceComponent createFinishSystem(final NormalRace race) {
		return new TimingRaceController(race);
	}

	@Override
	protected RaceComponent createMovementSystem(final Race race) {
		return new TimingMovementSystem(race);
	}

	@Override
	protected RaceComponent createNormalRaceSystem(final Race race) {
		return new BuffSystem(race);
	}

	protected RaceComponent createObstacleSystem(final NormalRace race) {
		return new TimingObstacleSystem(race);
	}

	protected RaceComponent createRaceStateSystem(final Race race) {
		return new TaskRewardSystem(race);
	}

	@Override
	protected RaceComponent createRaceViewSystem(final Race race) {
		// The view slot supplies the AI item system for this mode.
		return new TimingAiSystem(race);
	}

	protected RaceComponent createScoreSystem(final NormalRace race) {
		return new TimingScoreSystem(race);
	}

	protected RaceComponent createTimerSystem(final Race race) {
		// The time limit is read from the scene, which must be TimingRaceData.
		return new TimingTimerSystem((NormalRace) race,
				((TimingRaceData) race.getScene()).timeLimit);
	}

}
