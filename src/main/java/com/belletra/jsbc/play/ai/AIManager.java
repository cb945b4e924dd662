/*
 * Builds and drives the AI subsystems for a race. With more than two AI entities the last two
 * indices go to the rule-based AiRuleSystem and the rest to an AIGroup; with one or two all go to
 * the rule system. On each update the first map uses AISpeedController instead of the rule system,
 * the item controller runs only while the speed controller is pending, and group, collision and
 * waypoint steering run after them. onExit resets every controller, and release restores default
 * max speeds.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.Race.State;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.normalrace.AiRuleSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.view2d.util.Util;

/**
 * ai(人工智能)管理类
 */
public class AIManager extends BaseSystem {

	private AIWaypointSteer waypointSteer;
	private int[] leadingIndices;
	private int[] trailingIndices;
	private AiRuleSystem raceAi;
	private AIGroup groupAi;
	private AIItemController itemController;
	private AISpeedController speedController;
	private AICollision collision;

	public AIManager(NormalRace race) {
		super(race.getGameContext());
		RaceScene raceScene = race.getRaceContext();
		Entity[] ais = raceScene.entities;

		waypointSteer = new AIWaypointSteer(raceScene.getRoutes(), ais);

		if (raceScene.entities.length > 2) {
			leadingIndices = new int[2];
			trailingIndices = new int[raceScene.entities.length - 2];

			for (int i = 0; i < raceScene.entities.length; ++i) {
				if (i >= (raceScene.entities.length - 2)) {
					// i + 2 - length maps the last two indices to 0 and 1, e.g. 6 entities give
					// leading {4, 5} and trailing {0..3}.
					leadingIndices[i + 2 - raceScene.entities.length] = i;
				} else {
					trailingIndices[i] = i;
				}
			}

			raceAi = new AiRuleSystem(this, race, leadingIndices);
			// onEnter is called here, so the rule system sets up its rules during construction.
			raceAi.onEnter();
			groupAi = new AIGroup(race, trailingIndices);
		} else if (raceScene.entities.length > 0) {
			leadingIndices = new int[raceScene.entities.length];

			trailingIndices = null;

			for (int i = 0; i < raceScene.entities.length; ++i) {
				leadingIndices[i] = i;
			}

			raceAi = new AiRuleSystem(this, race, leadingIndices);
			raceAi.onEnter();

			groupAi = null;
		}

		itemController = new AIItemController(ais, raceScene.mainEntity);

		// Receives the item controller so it can reset car speeds once its trigger fires.
		speedController = new AISpeedController(ais, raceScene.mainEntity, itemController);
		collision = new AICollision(ais, raceScene.mainEntity);
	}

	@Override
	public void update(long timeUsed) {
		if (Util.isFirstMap()) {
			speedController.update(timeUsed);
		} else if (raceAi != null) {
			raceAi.update(timeUsed);
		}

		// On other maps speedController.update is never called, so isPending stays true and the
		// item controller runs on every update.
		if (speedController.isPending()) {
			itemController.update(timeUsed);
		}

		if (groupAi != null) {
			groupAi.update(timeUsed);
		}
		collision.update(timeUsed);
		waypointSteer.update(timeUsed);
	}

	@Override
	protected boolean isActiveState(State raceState) {
		return raceState == State.START || raceState == State.FINISHING;
	}

	@Override
	public void release() {
		super.release();
		itemController.resetAllCars();
		if (raceAi != null) {
			raceAi.release();
		}
	}

	@Override
	public void onExit(){
		super.onExit();
		itemController.reset();
		waypointSteer.reset();
		speedController.reset();

		if(groupAi != null){
			groupAi.reset();
		}

		if(raceAi != null){
			raceAi.onExit();
		}
	}

	public AIWaypointSteer getWaypointSteer(){
		return waypointSteer;
	}
}
