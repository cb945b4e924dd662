/*
 * Condition that asks the script handler, with code 130, for an item tied to the entity. It passes
 * when that item's elapsed value is strictly greater than the threshold.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ValueQueryHandler;
import com.belletra.jsbc.play.item.Item;

public class ThresholdRule implements RuleCondition {
	private Object[] args;
	private ValueQueryHandler script;
	private long threshold;

	public ThresholdRule(Entity entity, long threshold,ValueQueryHandler script) {
		// A null handler fails this precondition at construction.
		Preconditions.checkNotNull(script);
		this.threshold = threshold;
		this.args = new Object[]{entity};
		this.script = script;
	}

	@Override
	public void attach(Rule rule) {
	}

	@Override
	public boolean check(long delta) {
		Item item = (Item)script.queryValue(130, args);
		return item.getElapsed() > threshold;
	}
}
