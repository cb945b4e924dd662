/*
 * Condition that inverts BuffRule: it passes exactly when the owner has no buff of the given type.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.buff.Buff.BuffType;

/**
 * 没有BUFF规则（是否不存在特定类型的BUFF）
 * 
 */
public class NoBuffRule extends BuffRule {

	public NoBuffRule(BuffType type, Entity owner) {
		super(type, owner);
	}
    @Override
    public boolean check(long delta) {
        return !super.check(delta);
    }
}
