/*
 * Builds the rule table for the computer car in a PK race. setUp first binds self to entity 0 of
 * the race context, enemy to the main entity, and self's item component. It then registers the
 * rules, and every rule builder reads those three fields, so binding must come first. Each rule
 * pairs a CompositeRule of conditions with an action rule and a priority, and is passed to
 * setRule: slot 1 for the timeout rule and slot 0 for all the others. The item rules are built
 * only when self's item component holds the matching item type.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ai.AIBehavior;
import com.belletra.jsbc.play.ai.rule.AbilityRule;
import com.belletra.jsbc.play.ai.rule.CompositeRule;
import com.belletra.jsbc.play.ai.rule.CooldownRule;
import com.belletra.jsbc.play.ai.rule.DistanceRule;
import com.belletra.jsbc.play.ai.rule.FrictionRule;
import com.belletra.jsbc.play.ai.rule.NearbyRule;
import com.belletra.jsbc.play.ai.rule.NoBuffRule;
import com.belletra.jsbc.play.ai.rule.RatioRule;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.ScoreLeadRule;
import com.belletra.jsbc.play.ai.rule.ScriptCheckRule;
import com.belletra.jsbc.play.ai.rule.TargetRule;
import com.belletra.jsbc.play.ai.rule.ThresholdRule;
import com.belletra.jsbc.play.ai.rule.TimeoutRule;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class AiRuleSet extends AIBehavior {

	private Entity self;
	private Entity enemy;
	/**
	 * Read once in bindUnits; it decides which of the item rules get built.
	 */
	private ItemComponent itemComponent;

	public AiRuleSet(NormalRace race) {
		super(race);
	}

	private void bindUnits(NormalRace race) {
		self = getRace().getRaceContext().entities[0];
		enemy = getRace().getRaceContext().mainEntity;
		itemComponent = (ItemComponent) self
				.getComponent(ComponentType.ITEM);
	}

	/**
	 * Built without an item check, so the item-5 rule is present whatever self carries; its
	 * TargetRule gets a null target, unlike the strike and dodge rules, which aim at enemy.
	 */
	private void addLaunchRule() {
		CompositeRule useAttrRule = new CompositeRule(0);
		useAttrRule.addCondition(new AbilityRule(self, 5));
		useAttrRule.addCondition(new CooldownRule(self, getRace().getTimeTracker(),
				5));

		Rule ruleA = new Rule(useAttrRule, new TargetRule(5, self,
				null));
		ruleA.setPriority(101);
		setRule(0, ruleA);
	}

	/**
	 * Needs item 3; all five conditions go into one CompositeRule with RatioRule as the action.
	 * NoBuffRule checks self's DEFENSE buff here, where strike and dodge check enemy's. The value
	 * 8 * 1000L passed to setNow is 8000.
	 */
	private void addDefenseRule() {
		if (itemComponent.containsItem(3)) {
			CompositeRule cooldownRule = new CompositeRule();
			cooldownRule.addCondition(new ScriptCheckRule(self, getRace()));
			cooldownRule.addCondition(new AbilityRule(self,
					3));
			cooldownRule.addCondition(new ThresholdRule(self, 1000L, getRace()));
			cooldownRule.addCondition(new NoBuffRule(
					BuffType.DEFENSE, self));
			cooldownRule.addCondition(new NearbyRule(self, getRace(), 100.0F));

			Rule defenseRule = new Rule(cooldownRule, new RatioRule(self));
			defenseRule.setPriority(101);
			defenseRule.setNow(8 * 1000L);
			setRule(0, defenseRule);
		}

	}

	/**
	 * The only rule placed in slot 1; it is added unconditionally, with a single TimeoutRule
	 * condition on self and FrictionRule as its action.
	 */
	private void addSkillRule() {
		CompositeRule skillRule = new CompositeRule();
		skillRule.addCondition(new TimeoutRule(self, getRace().getTimeTracker()));

		Rule ruleA = new Rule(skillRule, new FrictionRule(self));
		ruleA.setPriority(101);
		setRule(1, ruleA);
	}

	/**
	 * The setRule(0, ...) calls happen in this order: dodge, strike, counter, defense, launch. A
	 * rule whose item is missing is skipped without affecting the rest.
	 */
	private void addAllRules() {
		addDodgeRule();
		addStrikeRule();
		addCounterRule();
		addDefenseRule();
		addLaunchRule();
	}

	/**
	 * Same condition layout as addDodgeRule but for item 2. ScoreLeadRule gets enemy before self,
	 * where dodge passes self before enemy, and this rule uses CompositeRule() rather than
	 * CompositeRule(0).
	 */
	private void addStrikeRule() {
		if (itemComponent.containsItem(2)) {

			CompositeRule useLaserRule = new CompositeRule();
			useLaserRule.addCondition(new ScoreLeadRule(1000L, enemy, self));
			useLaserRule.addCondition(new AbilityRule(self, 2));
			useLaserRule.addCondition(new CooldownRule(self, getRace().getTimeTracker(),
					2));
			useLaserRule.addCondition(new DistanceRule(2, self,
					enemy));
			useLaserRule
					.addCondition(new NoBuffRule(BuffType.DEFENSE, enemy));

			Rule usingRuleB = new Rule(useLaserRule, new TargetRule(
					2, self, enemy));
			usingRuleB.setPriority(100);
			usingRuleB.addStateListener(new RuleStateListenerA(this));
			setRule(0, usingRuleB);
		}
	}

	/**
	 * For item 1; priority 100 places it below the 101 given to the launch, defense and timeout
	 * rules.
	 */
	private void addDodgeRule() {
		if (itemComponent.containsItem(1)) {
			CompositeRule useLaserRule = new CompositeRule(0);
			useLaserRule.addCondition(new ScoreLeadRule(1000L, self, enemy));
			useLaserRule.addCondition(new AbilityRule(self, 1));
			useLaserRule.addCondition(new CooldownRule(self, getRace().getTimeTracker(),
					1));
			useLaserRule.addCondition(new DistanceRule(1, self,
					enemy));
			useLaserRule
					.addCondition(new NoBuffRule(BuffType.DEFENSE, enemy));

			Rule usingRuleB = new Rule(useLaserRule, new TargetRule(
					1, self, enemy));
			usingRuleB.setPriority(100);
			usingRuleB.addStateListener(new RuleStateListenerB(this));
			setRule(0, usingRuleB);
		}
	}

	/**
	 * For item 4; it needs only the ability and cooldown conditions, and its TargetRule names self
	 * as both source and target.
	 */
	private void addCounterRule() {
		if (itemComponent.containsItem(4)) {
			CompositeRule useThunderRule = new CompositeRule(0);
			useThunderRule.addCondition(new AbilityRule(self,
					4));
			useThunderRule.addCondition(new CooldownRule(self, getRace().getTimeTracker(),
					4));

			Rule thunderRuleC = new Rule(useThunderRule, new TargetRule(
					4, self, self));
			thunderRuleC.setPriority(100);
			thunderRuleC.addStateListener(new RuleStateListenerC(this));
			setRule(0, thunderRuleC);
		}
	}

	/**
	 * The timeout rule is registered before any of the item rules.
	 */
	private void addRules() {
		addSkillRule();
		addAllRules();
	}

	@Override
	protected void setUp(NormalRace race) {
		bindUnits(race);
		addRules();
	}

}
