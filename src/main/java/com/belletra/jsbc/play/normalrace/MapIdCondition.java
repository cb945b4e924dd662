/*
 * Passes only while the player info's MAP_ID is greater than 3, read again on every test.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.play.ai.rule.Predicate;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class MapIdCondition implements Predicate {

	final AiRuleSystem owner;
	
	MapIdCondition(AiRuleSystem aiRuleSystem) {
		owner = aiRuleSystem;
	}

	@Override
	public boolean test() {
		return PlayerInfo.getInfo().MAP_ID > 3;
	}
	
}
