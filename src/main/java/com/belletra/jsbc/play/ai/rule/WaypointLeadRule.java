/*
 * Condition that passes when the owner's rank value exceeds the rival's and the owner is at least
 * th waypoints ahead. Each side's position counts laps times the waypoint count, plus the current
 * index.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.WayPoint;

/**
 * 路点差距规则（名次值大于对手且路点差达到阈值时触发）
 * 
 */
public class WaypointLeadRule implements RuleCondition {
	private int th;
	private WayPoint ownWaypoints;
	private WayPoint rivalWaypoints;
	private ScoreComponent ownScore;
	private ScoreComponent rivalScore;

	public WaypointLeadRule(int th, Entity owner, Entity rival) {
		this.ownScore = (ScoreComponent) owner.getComponent(ComponentType.SCORE);
		this.rivalScore = (ScoreComponent) rival.getComponent(ComponentType.SCORE);
		this.ownWaypoints = (WayPoint) owner.getComponent(ComponentType.WAYPOINT);
		this.rivalWaypoints = (WayPoint) rival.getComponent(ComponentType.WAYPOINT);
		this.th = th;
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        if (ownScore.rank <= rivalScore.rank)
            return false;
        final int nPoint = ownWaypoints.countWayPoints();
        // The owner's waypoint count is used for both sides. For example, with 10 points, owner
        // lap 2 index 3 gives 23 and rival lap 1 index 8 gives 18, so th 5 passes.
        final int omIndex = ownWaypoints.getLaps() * nPoint + ownWaypoints.getCurrentIndex();
        final int rmIndex = rivalWaypoints.getLaps() * nPoint + rivalWaypoints.getCurrentIndex();
        if (omIndex - rmIndex >= th)
            return true;
        return false;
    }
}
