/*
 * Drives the normal-race NPCs in two ways. Each frame it sets every NPC's waypoint-steering speed
 * target from how far that NPC is ahead of or behind the player. At setup it turns each NPC's AI
 * skill slots into timed rules. The constructor allocates one RuleSet per NPC, setUp fills the
 * per-NPC skill instances and waypoint components, and update reads them, so update does nothing
 * before setUp has set playerWaypoint. The static firstCallDone flag is shared with
 * FirstTimeCondition and cleared by onExit.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ai.AIBehavior;
import com.belletra.jsbc.play.ai.AIManager;
import com.belletra.jsbc.play.ai.rule.BuffRule;
import com.belletra.jsbc.play.ai.rule.CompositeRule;
import com.belletra.jsbc.play.ai.rule.DelegateRule;
import com.belletra.jsbc.play.ai.rule.DistanceRule;
import com.belletra.jsbc.play.ai.rule.FlagRule;
import com.belletra.jsbc.play.ai.rule.NearbyRule;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.RuleSet;
import com.belletra.jsbc.play.ai.rule.TargetRule;
import com.belletra.jsbc.play.ai.rule.WaypointLeadRule;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.data.CountEffect;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.ScaledEffect;
import com.belletra.jsbc.play.data.SkillInstance;
import com.belletra.jsbc.play.data.SkillSet;
import com.belletra.jsbc.play.data.SkillSlot;

public class AiRuleSystem extends AIBehavior {

	/**
	 * Indexed like npcIndices: entry i is the skill instance of the NPC whose entity index is
	 * npcIndices[i].
	 */
	protected SkillInstance[]	ruleSets;
	protected WayPoint[]	npcWaypoints;
	protected WayPoint playerWaypoint;
	protected AIManager aiSystem;
	
	/**
	 * Entity indices into the race context's entities array; their order fixes the per-NPC index i
	 * used by every array in this class.
	 */
	protected int[] npcIndices;

	public AiRuleSystem(AIManager manager, NormalRace r, int[] npcIndices) {
		super(r);
		this.aiSystem = manager;
		this.npcIndices = npcIndices;
		// rules is inherited; it holds one RuleSet per NPC, addressed by the same index i that
		// setRule receives in setUp.
		rules = new RuleSet[npcIndices.length];
		for(int i=0; i<npcIndices.length; ++i) {
			rules[i] = new RuleSet(r);
		}
	}

	@Override
	public void update(long elapsed) {
		super.update(elapsed);
		if(playerWaypoint != null) {
			for(int i=0; i<ruleSets.length; ++i) {
				// Progress is counted in waypoints passed, using the player's waypoint count for
				// both cars. With 20 waypoints, a player on lap 1 at index 5 has 25, and an NPC on
				// lap 1 at index 2 has 22.
				final int totalWaypoints = playerWaypoint.countWayPoints();
				final int playerRouteLength = playerWaypoint.getLaps() * totalWaypoints + playerWaypoint.getCurrentIndex();
				final int npcRouteLength = totalWaypoints * npcWaypoints[i].getLaps() + npcWaypoints[i].getCurrentIndex();
				// The difference is positive when the NPC leads and negative when it trails (-3 in
				// the example). The skill instance maps it to the speed target given to the
				// steering for that NPC's entity index.
				float speedMultiplier = ruleSets[i].computeMultiplier(npcRouteLength - playerRouteLength);
				aiSystem.getWaypointSteer().setSpeedTarget(npcIndices[i], speedMultiplier);
				ruleSets[i].advanceTimers(elapsed);
			}
		}
	}

	@Override
	protected void setUp(NormalRace h) {
		// give each AI a skill set, cycling through the configured ones
		ruleSets = new SkillInstance[npcIndices.length];
		npcWaypoints = new WayPoint[npcIndices.length];
		// Caching the player's waypoint component here is what lets update start working, since
		// update checks it for null.
		playerWaypoint = (WayPoint) race.getRaceContext().mainEntity.getComponent(ComponentType.WAYPOINT);
		
		SkillSet[] aiSkillSets = GameSession.getInstance().getAiConfigs();
		for(int i=0; i<ruleSets.length; ++i) {
			// Configs are cycled by index: with 5 NPCs and 2 configs, the NPCs get configs 0, 1,
			// 0, 1, 0. An empty config array makes the modulo throw ArithmeticException.
			ruleSets[i] = aiSkillSets[i % aiSkillSets.length].createInstance();
			npcWaypoints[i] = (WayPoint) race.getRaceContext().entities[npcIndices[i]].getComponent(ComponentType.WAYPOINT);
			
			Entity npc = race.getRaceContext().entities[npcIndices[i]];
			Entity player = race.getRaceContext().mainEntity;
			
			for(int j=0; j<ruleSets[i].getSlots().length; ++j) {
				final SkillSlot slot = ruleSets[i].getSlots()[j];
				CompositeRule r = new CompositeRule();
				// The slot's FlagRule is the first condition of every composite, whatever the slot
				// type.
				r.addCondition(new FlagRule(slot));
				switch(slot.getType()) {
				// Type 1 adds a DistanceRule between the NPC and the player with bounds 1 and
				// 2000, and passes null as the target.
				case 1:
					// 1. create the conditions
					r.addCondition(new DistanceRule(1, 2000.0F, npc, player));
					// 2. create the target
					Rule playerAuto = new Rule(r, new TargetRule(slot, npc, null));
					// 3. set up the interval
					playerAuto.setNow(slot.getEffect().getRandomizedTime());
					// setNow seeds the rule's timer with a randomized time from the slot's effect
					// before the rule is registered for NPC i; every case repeats these three
					// steps.
					setRule(i, playerAuto);
					break;
                // Type 2 needs the slot's effect to be a CountEffect, or the cast throws
                // ClassCastException. Its value goes to a WaypointLeadRule, with the player passed
                // before the NPC.
                case 2:
                    // 1. create the conditions
                    r.addCondition(new WaypointLeadRule(((CountEffect)(slot.getEffect())).getValue(), player, npc));
                    // 2. create the target
                    playerAuto = new Rule(r, new TargetRule(slot, npc, null));
                    // 3. set up the interval
                    playerAuto.setNow(slot.getEffect().getRandomizedTime());
                    setRule(i, playerAuto);
                    break;
				// Type 3 adds a NearbyRule around the NPC with radius 100 and targets the NPC
				// itself.
				case 3:
					// 1. create the conditions
					r.addCondition(new NearbyRule(npc, race, 100.0f));
					// 2. create the target
					Rule selfAuto = new Rule(r, new TargetRule(slot, npc, npc));
					// 3. set up the interval
					selfAuto.setNow(slot.getEffect().getRandomizedTime());
					setRule(i, selfAuto);
					break;
				// Type 4 needs a ScaledEffect, and the condition it gets depends on that effect's
				// percent.
				case 4:
					// 1. create the conditions
					ScaledEffect effect = (ScaledEffect) slot.getEffect();
					// A percent of zero makes the rule depend on the player having a SPEED buff
					// instead of on waypoint lead.
					if(effect.getPercent() == 0) {
						r.addCondition(new BuffRule(Buff.BuffType.SPEED, player));
					} else {
						// The NPC is passed before the player here, the reverse of type 2, with
						// the effect's scale as the value.
						r.addCondition(new WaypointLeadRule(effect.getScale(), npc, player));
					}
					// 2. create the target
					Rule classicSlow = new Rule(r, new TargetRule(slot, npc, npc));
					// 3. set up the interval
					classicSlow.setNow(slot.getEffect().getRandomizedTime());
					setRule(i, classicSlow);
					break;
				// Type 5 is gated on the map id and on the shared first-time flag, and targets the
				// player.
				case 5:
					r.addCondition(new DelegateRule(new MapIdCondition(this)));
					// Testing FirstTimeCondition sets the static firstCallDone, so across all NPCs
					// and instances at most one test returns true until onExit clears it.
					r.addCondition(new DelegateRule(new FirstTimeCondition(this)));
					// 2. create the target
					Rule enragedRule = new Rule(r, new TargetRule(slot, npc, player));
					// 3. set up the interval
					enragedRule.setNow(slot.getEffect().getRandomizedTime());
					setRule(i, enragedRule);
					break;
				// Slot types outside 1 to 5 get no rule.
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Static, so it is shared by every AiRuleSystem instance; FirstTimeCondition reads and sets
	 * it.
	 */
	protected static boolean firstCallDone;

	@Override
	public void onExit() {
		super.onExit();
		// Relies on setUp having run, since ruleSets is null before it.
		for(int i=0; i<ruleSets.length; ++i) {
			ruleSets[i].resetSlots();
		}
		// Clearing the flag lets a type-5 rule pass its first-time condition again in the next
		// race.
		firstCallDone = false;
	}
}
