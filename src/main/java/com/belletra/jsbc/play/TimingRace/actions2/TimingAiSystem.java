/*
 * Picks targets and fires items for AI-controlled racers in the timing race, where the candidates
 * are obstacle and NPC handlers rather than other racers. Both target searches read the shared
 * handler set through race query 100, which TimingObstacleSystem answers with its live set. They
 * skip handlers whose entity is gone and any entity named "cone", and they differ in which side of
 * the user they accept. Mines become ApproachAction items and missiles become a volley of
 * ScheduledAction items, tagged with the race time tracker set in the constructor.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.TimingRace.actions.ApproachAction;
import com.belletra.jsbc.play.TimingRace.actions.ScheduledAction;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.item.Item;
import com.belletra.jsbc.play.item.SkillCallback;
import com.belletra.jsbc.play.item.MeteorMissileSkill;
import com.belletra.jsbc.play.normalrace.NormalRaceLogic;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.threed.jpct.SimpleVector;

import java.util.Iterator;
import java.util.Set;

/**
 * 竞速赛ai道具使用模块
 * 
 */
public class TimingAiSystem extends NormalRaceLogic {

	private Race race;

	public TimingAiSystem(final Race race) {
		super(race);
		// The inherited raceContext is replaced by the race's time tracker, which the mine and
		// missile items later receive as user data.
		this.raceContext = race.getTimeTracker();
		this.race = race;
	}

	@Override
	protected Entity chooseTarget(final Entity user) {
		return findNpcTarget(user);
	}

	/**
	 * closest starts at the attack range and drops to each accepted distance, so every later pick
	 * must be nearer than the last; the result is the last candidate accepted, or null when none
	 * pass.
	 */
	protected Entity findNpcTarget(final Entity user) {
		Entity entity = null;

		Model3DComponent model = (Model3DComponent) user
				.getComponent(ComponentType.MODEL3D);
		SimpleVector userCenter = model.getBoundsCenter();
		SimpleVector userUp = model.transformVector(upVector);
		float closest = getAttackRange();

		Set obstacles = (Set) race.queryValue(
				100, null);
		Logger.info("dev", "obstacles num " + obstacles.size());
		for (Iterator it = obstacles.iterator(); it.hasNext();) {
			TimingHandler handler = (TimingHandler) it.next();
			Entity ent = handler.getEntity();
			// skip already dead entity
			if (ent == null)
				continue;
			// skip cone
			if (ent.getName().equals("cone"))
				continue;

			Model3DComponent t = (Model3DComponent) ent
					.getComponent(ComponentType.MODEL3D);
			SimpleVector targetCenter = t.getModel().J();

			SimpleVector approachVector = targetCenter.f(userCenter);
			float distance = userCenter.g(targetCenter);

			// Not in severity of weapon.
			if (distance > closest) {
				continue;
			}

			// A candidate is accepted only when userUp.i(approachVector) is not below π/2; written
			// as a negated less-than, a NaN result also passes.
			float approachAngle = userUp.i(approachVector);
			// Behind you, behind you.
			if (!(approachAngle < (Math.PI / 2))) {
				closest = distance;
				entity = ent;
			}
		}

		return entity;
	}

	/**
	 * Keeps the candidate with the smallest approachVector.c() among those whose angle value is at
	 * most π/2; the starting bound of 1000000 is beaten by any candidate below it.
	 */
	protected Entity findClosestTarget(final Entity user) {
		Entity closestEnt = null;
		Model3DComponent model = (Model3DComponent) user
				.getComponent(ComponentType.MODEL3D);
		SimpleVector userCenter = model.getBoundsCenter();
		SimpleVector userUp = model.transformVector(upVector);

		float closest = 1000000f;

		Set obstacles = (Set) race.queryValue(
				100, null);
		for (Iterator it = obstacles.iterator(); it.hasNext();) {
			TimingHandler handler = (TimingHandler) it.next();
			Entity ent = handler.getEntity();
			// skip already dead entity
			if (ent == null)
				continue;
			// skip cone
			if (ent.getName().equals("cone"))
				continue;

			Model3DComponent t = (Model3DComponent) ent
					.getComponent(ComponentType.MODEL3D);

			SimpleVector targetCenter = t.getModel().J();
			SimpleVector approachVector = targetCenter.f(userCenter);

			float approachAngle = userUp.i(approachVector);
			// not in face
			if (approachAngle > (Math.PI / 2f)) {
				continue;
			}

			float distance = approachVector.c();
			if (distance < closest) {
				closest = distance;
				closestEnt = ent;
			}
		}

		// For the player's own model the pick is dropped when the explosive count from the skill
		// tree is below the chosen distance, e.g. a count of 30 against 42.5 posts a logic refresh
		// and returns null; other users' picks are returned as found.
		if (closestEnt != null) {
			// 玩家的技能值小于目标距离时不选择该目标
			if (model == playerModel) {
				int remainCount = SkillCostReader.readExplosiveCount(PlayerInfo.getInfo().skillTree);
				if (remainCount < closest) {
					postLogicRefresh();
					closestEnt = null;
				}
			}
		}

		return closestEnt;
	}

	@Override
	protected void useMine(final Entity user, final Entity target,
			final SkillCallback listener) {
		DebugLog.log("mine fire");
		// When the target is the player, the player's effect gets offsetY set to 1 before the item
		// starts.
		if (target == playerEntity) {
			playerEffect.offsetY = 1;
		}
		// The item receives the time tracker as user data before init, then joins the active
		// items.
		Item appr = new ApproachAction(getGameContext());
		appr.setUserData(raceContext);
		appr.init(user, target, listener);
		addActiveItem(appr);
	}

	@Override
	protected void useMissile(final Entity user, final Entity target,
			final SkillCallback listener) {
		// The volley size comes from the reload count in the user's skill tree and sizes the array
		// below.
		int missileCount = SkillCostReader.readReloadCount(((SkillComponent) user
				.getComponent(ComponentType.SKILL)).getSkillTree());

		if (target == playerEntity) {
			playerEffect.offsetY = 1;
		}

		MeteorMissileSkill[] schedUnits = new MeteorMissileSkill[missileCount];
		for (int i = 0; i < missileCount; i++) {
			schedUnits[i] = new ScheduledAction(getGameContext());
		}
		// Only the first unit of the volley carries the time tracker as user data.
		schedUnits[0].setUserData(raceContext);
		// Each unit is initialised before its source model is read, then gets an offset computed
		// from the volley size and this unit's index, applied through the model's g().
		for (int i = 0; i < schedUnits.length; i++) {
			schedUnits[i].init(user, target, listener);
			Model3DComponent modelComponent = (Model3DComponent) schedUnits[i]
					.getSource().getComponent(ComponentType.MODEL3D);
			SimpleVector transInfo = MeteorMissileSkill.computeOffset(
					missileCount, i, modelComponent.getModel().v(),
					modelComponent);
			modelComponent.getModel().g(transInfo);
		}
		addActiveItems(schedUnits);

	}

	@Override
	protected void useUltimate(final Entity user, final SkillCallback listener) {
	}

	/**
	 * findTarget goes through findClosestTarget, while chooseTarget above uses findNpcTarget.
	 */
	@Override
	protected Entity findTarget(final Entity user) {
		return findClosestTarget(user);
	}
}
