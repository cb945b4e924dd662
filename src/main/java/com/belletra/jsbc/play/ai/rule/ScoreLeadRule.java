/*
 * Condition that adds delta while the owner's rank value exceeds the rival's, and passes once the
 * total exceeds duration. Any check where the owner's value is not greater resets the total to
 * zero.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.ScoreComponent;

/**
 * 名次比较规则（名次值持续大于对手超过指定时长时触发）
 * 
 */
public class ScoreLeadRule implements RuleCondition {
	private long duration;
	private ScoreComponent ownScore;
	private ScoreComponent rivalScore;
	private long accumulated;

	public ScoreLeadRule(long duration, Entity owner, Entity rival) {
		this.ownScore = (ScoreComponent) owner.getComponent(ComponentType.SCORE);
		this.rivalScore = (ScoreComponent) rival.getComponent(ComponentType.SCORE);
		this.duration = duration;
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        if (ownScore.rank > rivalScore.rank) {
            accumulated += delta;
            // For example, duration 1000 with deltas of 400 passes on the third consecutive check,
            // at 1200, and keeps passing while the lead lasts.
            if (accumulated > duration)
                return true;
        } else
            accumulated = 0;
        return false;
    }
}
