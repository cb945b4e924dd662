/*
 * True on the first test only: it sets the shared static AiRuleSystem.firstCallDone and returns
 * false until onExit clears the flag.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.play.ai.rule.Predicate;

class FirstTimeCondition implements Predicate {

	final AiRuleSystem owner;
	
	FirstTimeCondition(AiRuleSystem aiRuleSystem) {
		owner = aiRuleSystem;
	}
	
	@Override
	public boolean test() {
		if(!AiRuleSystem.firstCallDone) {
			AiRuleSystem.firstCallDone = true;
			return true;
		}
		return false;
	}
	
}
