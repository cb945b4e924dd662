/*
 * Condition that walks the AI attribute's fault schedule. While entries remain and the current one
 * has a non-negative time the clock has already passed, it advances to the next entry and passes.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.ai.AIAttribute;
import com.belletra.jsbc.play.components.AIComponent;

/**
 * 超时规则
 *
 */
public class TimeoutRule implements RuleCondition {
    private TimeTracker clock;
    private AIAttribute aiAttribute;

    public TimeoutRule(Entity owner, TimeTracker clock) {
        this.aiAttribute = ((AIComponent) owner.getComponent(ComponentType.AI)).getAttribute();
        this.clock = clock;
    }

    @Override
    public void attach(Rule rule) {
    }

    @Override
    public boolean check(long delta) {
        if (aiAttribute.hasFaultRemaining()) {
            long now = clock.getTotalTime();
            long faultTime = aiAttribute.getCurrentFaultTime();
            if (faultTime >= 0 && now > faultTime) {
                // The advance happens inside check, so each entry makes at most one check pass,
                // even if RuleSet then does not fire the rule.
                aiAttribute.advanceFaultIndex();
                return true;
            }
        }
        return false;
    }
}
