/*
 * Listener attached to the item-4 counter rule in AiRuleSet; it stores the rule set, but
 * onStateChanged does nothing.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.jsbc.play.ai.rule.Rule.CheckState;
import com.belletra.jsbc.play.ai.rule.StateListener;

class RuleStateListenerC implements StateListener {
	final AiRuleSet ruleSet;

	RuleStateListenerC(AiRuleSet ruleSet) {
		this.ruleSet = ruleSet;
	}

	@Override
	public void onStateChanged(CheckState state) {
		// No reaction to state changes.
	}

}
