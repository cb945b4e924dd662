/*
 * Base for rule-driven AI components: the constructor builds two RuleSets bound to the race,
 * subclasses add rules to them in setUp, and update steps both sets each frame in index order.
 * setUp runs from onEnter, after the GameComponent's own enter handling, so rules are added when
 * the component becomes active rather than at construction.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.component.GameComponent;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.RuleSet;
import com.belletra.jsbc.play.normalrace.NormalRace;

public abstract class AIBehavior extends GameComponent {

	protected RuleSet[] rules = new RuleSet[2];
	protected NormalRace race;

	public AIBehavior(NormalRace race){
		super(race.getGameContext());

		for(int i = 0; i < 2; ++i){
			rules[i] = new RuleSet(race);
		}

		this.race = race;
	}

	/**
	 * ruleIndex must be 0 or 1; rules accumulate in that set.
	 */
	public final void setRule(int ruleIndex,Rule rule){
		rules[ruleIndex].addRule(rule);
	}

	@Override
	public void update(long nanos){
		for(int i = 0; i < rules.length; ++i){
			rules[i].update(nanos);
		}
	}

	protected abstract void setUp(NormalRace race);

	@Override
	public void onEnter(){
		super.onEnter();
		setUp(race);
	}

	protected final NormalRace getRace(){
		return race;
	}
}
