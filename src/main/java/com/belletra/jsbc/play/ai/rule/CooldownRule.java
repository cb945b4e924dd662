/*
 * Condition that gates a skill on a per-skill fire schedule from the AI attribute, plus a
 * cooldown. Attach registers a CooldownReset, so each firing advances the schedule and updates
 * lastTriggerTime, which check then reads. The package-private fields are shared with
 * CooldownReset.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.ai.AIAttribute;
import com.belletra.jsbc.play.components.AIComponent;

/**
 * 冷却规则
 *
 */
public class CooldownRule implements RuleCondition {
    long lastTriggerTime = 0;
    int skillIndex;
    AIAttribute aiAttribute;
    TimeTracker clock;

    public CooldownRule(Entity owner, TimeTracker clock, int skillIndex) {
        aiAttribute = ((AIComponent) owner.getComponent(ComponentType.AI)).getAttribute();
        this.clock = clock;
        this.skillIndex = skillIndex;
    }

	@Override
	public void attach(Rule rule) {
		rule.addAction(new CooldownReset(this));
	}

    @Override
    public boolean check(long delta) {
        final long COOLDOWN_INTERVAL = 5000l;
        long now = clock.getTotalTime();
        long fireTime = aiAttribute.getCurrentFireTime(skillIndex);
        // A negative scheduled time fails the check outright.
        if (fireTime < 0)
            return false;
        boolean check = false;
        if (now > fireTime) {// 轮到自己触发？
            long nextTime = fireTime - aiAttribute.getLastFireTime(skillIndex);
            // The wait is the gap between this scheduled time and the previous one, capped at
            // 5000. For example, gaps of 7000 and 2000 give waits of 5000 and 2000.
            long interval = nextTime < COOLDOWN_INTERVAL ? nextTime : COOLDOWN_INTERVAL;
            long timeout = now - lastTriggerTime;
            if (timeout > interval)
                check = true;
        }
        return check;
    }
}
