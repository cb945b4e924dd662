/*
 * Updater that wraps a ChaseRule for skill 3, aimed at the owner itself. Each tick it sets the
 * chase chance to hits divided by usage for skill 3, then runs the ChaseRule.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.AIComponent;

/**
 * 比例规则
 * 
 */
public class RatioRule implements Updatable {
	private ChaseRule chase;
	private AIComponent aiComponent;

	public RatioRule(Entity owner) {
		chase = new ChaseRule(1, 3, owner,owner);
		aiComponent = (AIComponent)owner.getComponent(ComponentType.AI);
	}
	private float computeRatio() {
		final float usValue = aiComponent.getAttribute().getItemUsage(3);
		final float htValue = aiComponent.getAttribute().getItemHits(3);
		// For example, 2 hits over 4 uses gives a chance of 0.5.
		return htValue / usValue;
	}
    @Override
    public void update(long delta) {
    	chase.setRange(computeRatio());
    	chase.update(delta);
    }
}
