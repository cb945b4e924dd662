/*
 * Runs the computer opponent during a PK race. The constructor builds waypoint steering and
 * collision handling over the race context's entity array, plus a rule set from AiRuleSet, and
 * update drives the three in a fixed order.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.Race.State;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ai.AICollision;
import com.belletra.jsbc.play.ai.AIBehavior;
import com.belletra.jsbc.play.ai.AIWaypointSteer;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class AiSystem extends BaseSystem {

	private AIWaypointSteer aiController;
	private AIBehavior ruleSet;
	private AICollision aiCollision;

	public AiSystem(NormalRace race) {
		super(race.getGameContext());
		Entity[] cars = race.getRaceContext().entities;
		aiController = new AIWaypointSteer(race.getRaceContext().getRoutes(),
				cars);
		ruleSet = new AiRuleSet(race);
		aiCollision = new AICollision(cars, race.getRaceContext().mainEntity);
	}

	@Override
	public void update(long dt) {
		ruleSet.update(dt);
		aiCollision.update(dt);
		aiController.update(dt);
	}

	@Override
	protected boolean isActiveState(State state) {
		return state == State.START || state == State.FINISHING;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		ruleSet.onEnter();
	}

	@Override
	public void onExit() {
		super.onExit();
		aiController.reset();
	}

}
