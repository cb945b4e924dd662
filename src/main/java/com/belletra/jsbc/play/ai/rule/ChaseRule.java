/*
 * Updater that, on each tick, picks a target and runs an inner TargetRule with it. It passes the
 * stored target when RandomUtil.chance(range) returns true and null otherwise.
 */
package com.belletra.jsbc.play.ai.rule;

import com.common.util.random.RandomUtil;
import com.belletra.f3d.entity.Entity;

/**
 * 追逐规则（按概率决定是否对目标使用道具）
 *
 */
public class ChaseRule implements Updatable {
	private TargetRule targetRule;
	private Entity target;
	private float range;

	public ChaseRule(float range, int skillId, Entity owner, Entity target) {
		this.target = target;
		this.targetRule = new TargetRule(skillId, owner, target);
		this.range = range;
	}
	public void setRange(float range) {
		this.range = range;
	}
    @Override
    public void update(long delta) {
    	// A null target makes TargetRule send the request as active instead of aimed at an entity.
    	Entity e = RandomUtil.chance(range) ? target : null;
    	targetRule.setTarget(e);
    	targetRule.update(delta);
    }
}
