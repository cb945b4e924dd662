/*
 * Builds the systems that make up a timing race, mixing shared systems from RaceSystemFactory with
 * timing-specific ones. addSystems adds them in a fixed order, and the factory hooks supply timing
 * classes for movement, buffs, AI item use, obstacles, scoring, finish control and the countdown.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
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
		// The race must be a NormalRace; the cast feeds the hooks that require one.
		final NormalRace tr = (NormalRace) race;

		// add common job
		addSystem(createOperationSystem(race));
		addSystem(createMovementSystem(race));
		addSystem(createFpsSystem(race));
		addSystem(createCoreSystem(race));
		// In this factory the collision hook returns an ArrowTipSystem.
		addSystem(createCollisionSystem(tr));

		// Building the obstacle system places obstacles and NPCs and registers query 100, which
		// TimingAiSystem, added below, reads for targets.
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

		// The race-state hook yields TaskRewardSystem here.
		addSystem(createRaceStateSystem(race));

		addSystem(new ItemUsageRecordSystem(race));

		addSystem(new CarSpecialAttrSystem(race));
	}

	protected BaseSystem createAccTriggerSystem(final NormalRace race) {
		return new TimingAccTriggerCollisionSystem(race);
	}

	protected BaseSystem createCollisionSystem(final NormalRace race) {
		return new ArrowTipSystem(race);
	}

	protected BaseSystem createFinishSystem(final NormalRace race) {
		return new TimingRaceController(race);
	}

	@Override
	protected BaseSystem createMovementSystem(final Race race) {
		return new TimingMovementSystem(race);
	}

	@Override
	protected BaseSystem createNormalRaceSystem(final Race race) {
		return new BuffSystem(race);
	}

	protected BaseSystem createObstacleSystem(final NormalRace race) {
		return new TimingObstacleSystem(race);
	}

	protected BaseSystem createRaceStateSystem(final Race race) {
		return new TaskRewardSystem(race);
	}

	/**
	 * The race-view hook yields TimingAiSystem, the AI item logic.
	 */
	@Override
	protected BaseSystem createRaceViewSystem(final Race race) {
		return new TimingAiSystem(race);
	}

	protected BaseSystem createScoreSystem(final NormalRace race) {
		return new TimingScoreSystem(race);
	}

	/**
	 * The resource loader must be a TimingRaceData, whose timeLimit is passed to the timer.
	 */
	protected BaseSystem createTimerSystem(final Race race) {
		return new TimingTimerSystem((NormalRace) race,
				((TimingRaceData) race.getResourceLoader()).timeLimit);
	}

}
