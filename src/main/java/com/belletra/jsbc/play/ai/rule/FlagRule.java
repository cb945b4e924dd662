/*
 * Condition that passes while the skill slot given at construction reports ready. It adds no
 * actions when attached.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.data.SkillSlot;

/**
 * 道具标志规则（检查是否有特定道具）
 * 
 */
public class FlagRule implements RuleCondition {
	private ItemComponent component;
	private SkillSlot data;
	private int index;

	public FlagRule(SkillSlot data) {
		this.data = data;
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        return data != null ? data.isReady() : component.hasItem(index);
    }
}
