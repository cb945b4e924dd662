/*
 * Updater that scales the owner's move progress by 0.8 on every tick. Three ticks leave about
 * 0.512 of the starting value.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

/**
 * 减速规则（每次执行时将移动值衰减为原来的0.8倍）
 *
 */
public class FrictionRule implements Updatable {
	private MoveComponent moveComponent;

	public FrictionRule(Entity owner) {
		moveComponent = (MoveComponent)owner.getComponent(ComponentType.MOVE);
	}
    @Override
    public void update(long delta) {
    	moveComponent.progress *= 0.8f;
    }
}
