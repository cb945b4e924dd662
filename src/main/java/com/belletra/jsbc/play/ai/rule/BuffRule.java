/*
 * Condition that is true while the owner's buff component reports a buff of the configured type.
 * The component is looked up once in the constructor and reused on every check.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.components.BuffComponent;

/**
 * BUFF规则（是否存在特定类型的BUFF）
 * 
 */
public class BuffRule implements RuleCondition {
	private BuffType buffType;
	private BuffComponent buffComponent;

	public BuffRule(BuffType type, Entity owner) {
		this.buffType = type;
		this.buffComponent = (BuffComponent)owner.getComponent(ComponentType.BUFF);
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        return buffComponent.hasBuff(buffType);
    }
}
