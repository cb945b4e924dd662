/*
 * Condition that passes only while the owner's AI attribute reports a positive usage count and a
 * positive hit count for the configured skill index. Attaching it to a rule adds no actions.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ai.AIAttribute;
import com.belletra.jsbc.play.components.AIComponent;

/**
 * 能力规则
 */
public class AbilityRule implements RuleCondition {
	private AIAttribute aiAttribute;
    private int skillIndex;

	public AbilityRule(Entity owner, int skillIndex) {
		this.aiAttribute = ((AIComponent) owner.getComponent(ComponentType.AI)).getAttribute();
        this.skillIndex = skillIndex;
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        return aiAttribute.getItemUsage(skillIndex) > 0 &&
                aiAttribute.getItemHits(skillIndex) > 0;
    }
}
