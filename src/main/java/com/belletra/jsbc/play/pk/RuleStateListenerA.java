/*
 * Listener attached to the item-2 strike rule in AiRuleSet; it stores the rule set, but
 * onStateChanged does nothing.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.jsbc.play.ai.rule.Rule.CheckState;
import com.belletra.jsbc.play.ai.rule.StateListener;

class RuleStateListenerA implements StateListener {
	final AiRuleSet ruleSet;

	RuleStateListenerA(AiRuleSet ruleSet) {
		this.ruleSet = ruleSet;
	}

	@Override
	public void onStateChanged(CheckState state) {
		// No reaction to state changes.
	}

}
