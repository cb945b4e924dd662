/*
 * Assembles the systems of a normal race. addSystems casts the race to NormalRace and adds each
 * system in a fixed sequence, most of them through protected create methods that a subclass can
 * override to swap one system for another. This class defines the finish state, acceleration
 * trigger, reporter, AI, arrow tip, rank, event and auxiliary systems; the other create methods
 * are inherited.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.belletra.jsbc.play.TaskRewardSystem;
import com.belletra.jsbc.play.WaypointSystem;
import com.belletra.jsbc.play.ai.AIManager;

public class NormalRaceSystemFactory extends RaceSystemFactory {

	protected BaseSystem createFinishState(Race h) {
		return new FinishState((NormalRace) h);
	}

	protected BaseSystem createAccTriggerSystem(NormalRace h) {
		return new AccTriggerCollisionSystem(h);
	}

	protected BaseSystem createReportSystem(Race r) {
		return new RaceReporter((NormalRace) r);
	}

	protected BaseSystem createAiSystem(NormalRace r) {
		return new AIManager(r);
	}

	protected BaseSystem createBaseSystem(NormalRace h) {
		return new ArrowTipSystem(h);
	}

	protected BaseSystem createRankSystem(NormalRace h) {
		return new RankSystem(h);
	}

	@Override
	protected void addSystems(Race r) {
		// Throws ClassCastException if the race is not a NormalRace, as do the casts in
		// createFinishState and createReportSystem.
		NormalRace h = (NormalRace) r;
		addSystem(createOperationSystem(r));
		addSystem(createEventSystem(h));
		addSystem(createMovementSystem(r));
		addSystem(createFpsSystem(r));
		addSystem(createCoreSystem(r));
		addSystem(createBaseSystem(h));
		addSystem(createAiSystem(h));
		addSystem(createAccTriggerSystem(h));
		addSystem(createRaceViewSystem(r));
		addSystem(createNormalRaceSystem(r));
		addSystem(createRankSystem(h));
		addSystem(createReportSystem(r));
		addSystem(createFinishState(r));
		addSystem(createDebugSystem(r));
		addSystem(createAuxSystem(r));
		addSystem(createRaceRuleSystem(r));
		// These two are constructed directly, so overriding a create method cannot replace them.
		addSystem(new ItemUsageRecordSystem(r));
		addSystem(new CarSpecialAttrSystem(r));
	}

	protected BaseSystem createEventSystem(NormalRace h) {
		return new WaypointSystem(h);
	}

	protected BaseSystem createAuxSystem(Race r) {
		return new TaskRewardSystem(r);
	}
}
