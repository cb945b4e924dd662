/*
 * Ranks a racer by a single float score and counts forward checkpoint crossings. It depends on a
 * WayPoint component on the same entity, which is looked up when the owner is set. updateScore
 * combines laps, waypoint index and a value taken from the current path point. checkCheckpoint
 * increments the passed count when a step moves forward in z after a backward move.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.geometry.GeometryUtil;
import com.belletra.jsbc.play.PathPoint;
import com.threed.jpct.SimpleVector;

/**
 * 积分组件.
 */
public class ScoreComponent extends Component {
    // 赛车排位
    public int rank;
    // 积分
    private float score;
    // 检查点计数
    private int checkpointCount;
    // 检查点时间
    private long[] checkpointTimes;
    // 开始时间
    private long startTime;
    // 路径点
    private WayPoint waypoints;
    // 已通过的检查点
    private int passedCheckpoints = -1;
    // 是否位于检查点之后
    private boolean wasBehind = true;

    // 获取路径点索引
    private int getWaypointIndex() {
        return waypoints.getCurrentIndex();
    }

    public int getCheckpoint() {
        return passedCheckpoints;
    }

    public void setCheckpointCount(int count) {
        checkpointCount = count;
        // This must be called before reset whenever the count is above zero, because reset clears
        // checkpointTimes entry by entry.
        checkpointTimes = new long[checkpointCount];
    }

    @Override
    protected void setOwner(Entity entity) {
        super.setOwner(entity);
        // Assumes the owner already has a WAYPOINT component when this runs. If the lookup returns
        // null, the next call to getWaypointIndex throws.
        waypoints = (WayPoint) getComponent(ComponentType.WAYPOINT);
    }

    /**
     * 更新积分.
     *
     * @param pos    赛车当前位置
     * @param points 路径点
     */
    public void updateScore(SimpleVector pos, PathPoint[] points) {
        int index = getWaypointIndex();
        float delta = pos.g(points[index].getPosition());

        // Laps dominate, then waypoint index. Example: lap 2, index 5 and delta 300 give 2,000,000
        // + 5,000 + 700 = 2,005,700.
        score = (index * 1000 + 1000000 * waypoints.getLaps() + (1000.0f - delta));
    }

    /**
     * 检查检查点.
     *
     * @param oldPos 旧位置
     * @param points 路径点
     * @param newPos 新位置
     */
    public final void checkCheckpoint(SimpleVector oldPos, PathPoint[] points, SimpleVector newPos) {
        // Any backward z step arms the next count.
        if (newPos.z < oldPos.z) {
            wasBehind = true;
        }

        // The step must be under 1000 units, compared in squared form, and must increase z. After
        // a count, wasBehind must be set again by a backward step before the next count.
        if (GeometryUtil.distanceSquared(newPos, oldPos) < 1000.0F * 1000.0F && newPos.z > oldPos.z && wasBehind) {
            passedCheckpoints += 1;
            wasBehind = false;
        }
    }

    /**
     * 获取积分.
     *
     * @return 积分
     */
    public float getScore() {
        return score;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.SCORE;
    }

    @Override
    public void reset() {
        super.reset();
        score = 0.0f;
        wasBehind = true;
        // Starting at -1 makes the first counted crossing read as 0.
        passedCheckpoints = -1;
        startTime = 0;
        for (int i = 0; i < checkpointCount; i++) {
            checkpointTimes[i] = 0;
        }

        rank = 0;
    }
}
