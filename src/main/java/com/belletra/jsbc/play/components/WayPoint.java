/*
 * A Component that tracks an entity's progress around a looped array of PathPoints. currentIndex
 * is the point being approached, prevIndex is the point just passed, and laps counts how often
 * currentIndex wraps past the end. Each call to updateProgress measures the distance from the
 * current point to the vector returned by target.J(). It advances while that distance is under
 * 360, then sets progress from the remaining distance. interpolate reads progress to blend four
 * neighbouring points. setOwner needs a MODEL3D component on the owner, and setWayPoints must run
 * before reset, since reset reads waypoints.length.
 */
package com.belletra.jsbc.play.components;

import android.util.Log;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.PathPoint;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class WayPoint extends Component {
    private Object3D target;
    /**
     * Scratch vector reused by updateProgress on every loop pass.
     */
    private SimpleVector delta = SimpleVector.a();
    protected PathPoint[] waypoints;
    private int laps;
    private int currentIndex, prevIndex;
    /**
     * Fraction along the segment toward the current point, written by updateProgress and read by
     * interpolate.
     */
    private float progress;

    @Override
    public Component.ComponentType getType() {
        return Component.ComponentType.WAYPOINT;
    }

    public void setWayPoints(final PathPoint[] points) {
        Preconditions.checkNotNull(points);
        waypoints = points;
        // Restarts the indices and laps for the new array, so old progress never points into it.
        reset();
    }


    @Override
    protected void setOwner(final Entity entity) {
        super.setOwner(entity);
        // The MODEL3D component must already be attached when this runs, or the cast or getModel
        // call fails.
        target = ((Model3DComponent) getComponent(Component.ComponentType.MODEL3D)).getModel();
    }

    public PathPoint[] getWayPoints() {
        return waypoints;
    }

    public int countWayPoints() {
        return waypoints.length;
    }

    public int getWayPointCount() {
        return waypoints.length;
    }

    public PathPoint getWayPoint(final int index) {
        return waypoints[index];
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PathPoint getCurrentWayPoint() {
        return waypoints[currentIndex];
    }

    public int getPrevIndex() {
        return prevIndex;
    }

    public PathPoint getPrevWayPoint() {
        return waypoints[getPrevIndex()];
    }

    public int getLaps() {
        return laps;
    }

    @Override
    public void reset() {
        currentIndex = 0;
        // The previous point starts as the last one, which closes the loop; an empty array would
        // leave it at -1.
        prevIndex = waypoints.length - 1;
        laps = 0;
    }

    private static SimpleVector scratchA = new SimpleVector();
    private static SimpleVector scratchB = new SimpleVector();

    /**
     * Puts the interpolated point in out.
     */
    public void interpolate(final int index, final SimpleVector out) {
        // Four neighbours are gathered around idx0 through PathPoint.nextIndex and prevIndex: idx3
        // and idx2 come before it and idx1 comes after it.
        int idx0 = PathPoint.nextIndex(index, getWayPointCount());
        int idx1 = PathPoint.nextIndex(idx0, getWayPointCount());
        int idx2 = PathPoint.prevIndex(idx0, getWayPointCount());
        int idx3 = PathPoint.prevIndex(idx2, getWayPointCount());
        final PathPoint prev = getWayPoint(idx3);
        final PathPoint curr = getWayPoint(idx2);
        final PathPoint next = getWayPoint(idx0);
        final PathPoint next2 = getWayPoint(idx1);

        if (out == null) {
            return;
        }

        // Out-of-range values snap to an endpoint; NaN fails both comparisons and falls through to
        // curr's position.
        if (!(progress >= 0 && progress <= 1)) {
            if (progress > 1) {
                out.set(next.getPosition());
            } else {
                out.set(curr.getPosition());
            }
            return;
        }

        // Segment lengths act as weights. With prev=10, curr=20, next=30 and progress 0.25: a=15,
        // b=5, c=15, d=45, span0=30, span1=50, so the ratios are 0.5, 0.5, 0.9 and 0.1.
        final float a = prev.getLength() + curr.getLength() * progress;
        final float b = curr.getLength() * progress;
        final float c = curr.getLength() * (1 - progress);
        final float d = curr.getLength() * (1 - progress) + next.getLength();

        final float span0 = prev.getLength() + curr.getLength();
        final float span1 = curr.getLength() + next.getLength();

        out.set(prev.getControlPoint2());
        out.l(prev.getPosition());
        out.b(a / span0);
        out.k(prev.getPosition());

        out.l(next.getPosition());
        out.b(c / span0);
        out.k(next.getPosition());

        // The first partial result is saved here because out is overwritten to build the second
        // one.
        final float ox = out.x;
        final float oy = out.y;
        final float oz = out.z;

        out.set(next2.getControlPoint1());
        out.l(next2.getPosition());
        out.b(d / span1);
        out.k(next2.getPosition());
        out.l(curr.getPosition());
        out.b(b / span1);
        out.k(curr.getPosition());

        // The two partial results are added component-wise, and the sum is passed to out.b(0.5f).
        out.set(ox + out.x, out.y + oy, out.z + oz);
        out.b(0.5f);
    }

    public void updateProgress() {
        final SimpleVector pos = target.J();
        // Advance waypoints while the model is within reach of the current one.
        float dis;
        while (true) {
            // squared distance from path point to model pos.
            final PathPoint pointA = getCurrentWayPoint();
            delta.set(pointA.getPosition());
            delta.l(pos);
            dis = delta.x * delta.x + delta.y * delta.y + delta.z * delta.z;
            final float t = 360 * 360;
            // Inside 360 units (compared squared, to skip a sqrt per pass) the point counts as
            // reached and the loop re-measures against the next one.
            if (dis < t) {
                advanceOne();
            } else {
                break;
            }
        }
        final float prevVel = getPrevWayPoint().getLength();
        // progress = 1 - clamp((distance - 360) / previous point's length). With distance 460 and
        // length 200 that gives 0.5; 560 or more gives 0. A zero length at distance exactly 360
        // gives NaN.
        progress = 1.f
                - Math.max(0, Math.min(1, (((float) Math.sqrt(dis)) - 360)
                / prevVel));

    }

    private void advance(final int count) {
    	Log.e("wayPoint", "increace nextWayIndex = "+currentIndex);
        final int points = waypoints.length;
        // A step must be shorter than one full loop.
        Preconditions.checkState(count < points);
        currentIndex += count;
        prevIndex = currentIndex - 1;

        // Wrap example with 4 points: index 3 becomes 4, laps goes up, index becomes 0, and
        // prevIndex stays 3.
        if (currentIndex >= points) {
            laps++;
        }
        currentIndex %= points;
        prevIndex %= points;
    }

    private void advanceOne() {
        advance(1);
    }
}
