/*
 * Keeps gold coming by leapfrogging two regions of length 2500, with regions[1] lying 2500 beyond
 * regions[0] on z. On each update, once the player's bounds center passes regions[1]'s offset, the
 * two swap; the region left behind is translated 5000 forward, so it lands 2500 past the other,
 * and is then cleared and regenerated. Big-gold requests from GoldBonusSystem are counted in
 * bigGoldLeft and hugeGoldLeft and spent one per swap. The regions are built in onEnter after
 * query 120 supplies the collision listener, and release needs them to exist.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ResultQueryHandler;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.SimpleVector;

/**
 * 两个金币区域交替前移，循环生成金币
 */
public class GoldSegmentSpawner extends BaseSystem implements ResultQueryHandler {
    private CollisionListener collisionListener;
    private GoldRegion[] regions = new GoldRegion[2];
    private Race race;
    private GoldRaceScene scene;
    private SimpleVector boundsCenter;
    private Model3DComponent modelComponent;

    public GoldSegmentSpawner(GoldRace race) {
        super(race.getGameContext());

        this.race = race;
        this.scene = race.getScene();
        this.modelComponent = (Model3DComponent) scene.mainEntity.getComponent(ComponentType.MODEL3D);
        // Read once here; only createRegions uses it to place the start regions.
        this.boundsCenter = modelComponent.getBoundsCenter();

        // 生成金币的基准位置：x方向偏移5
        boundsCenter.x += 5;

        race.registerQuery(122, this);
    }

    private void checkRegionSwap(final long elapsedMills) {
        if (isRegionPassed(elapsedMills)) {
            swapRegions();
        }
    }

    /**
     * 角色是否已越过第二个区域的位置
     */
    private boolean isRegionPassed(final long elapsedMills) {
        // elapsedMills is not used. The test is strict: with the far region at z 2700, a player at
        // 2700 does not trigger a swap but one at 2701 does.
        GoldRegion far = regions[1];

        SimpleVector pos = modelComponent.getBoundsCenter();

        float farZ = far.getOffset().z;
        if (pos.z - farZ > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void createRegions() {
        // The start region sits 35 right of the base x and 200 ahead of the player along z, with
        // gold chance 0.
        regions[0] = new GoldRegion(getGameContext(), collisionListener, scene.tileWidth, 2500.0F);
        regions[0].translate(boundsCenter.x + 35, 0, boundsCenter.z + 200);

        regions[0].setGoldChance(0);
        regions[0].generate();

        regions[1] = new GoldRegion(getGameContext(), collisionListener, scene.tileWidth, 2500.0F);

        SimpleVector of = regions[0].getOffset();
        regions[1].translate(of.x, of.y, of.z + 2500.0F);

        // A pending big gold is spent on the second start region, and the flag is cleared so that
        // a later createRegions does not reuse it.
        if (GoldRace.bigGoldPending) {
            DebugLog.log("gen big gold in start region");
            regions[1].setGoldChance(100);
            regions[1].setLane(1000000);
            GoldRace.bigGoldPending = false;
        } else {
            DebugLog.log("dont gen big gold in start region");
            regions[1].setGoldChance(0);
        }

        regions[1].generate();
        // Chance goes back to 0 after generating, the same reset that swapRegions ends with.
        regions[1].setGoldChance(0);
    }

    private void swapRegions() {
        GoldRegion temp = regions[1];
        regions[1] = regions[0];
        regions[0] = temp;

        regions[1].translate(0, 0, 5000.0F);
        regions[1].clearGold();

        // One pending big gold is spent per swap; if a huge one is also pending, 200000 replaces
        // 1000000 in setLane. Example: two item 10 pickups leave both counts at 2, so each of the
        // next two swaps uses one of each.
        if (bigGoldLeft > 0) {
            regions[1].setGoldChance(100);
            regions[1].setLane(1000000);

            if (hugeGoldLeft > 0) {
                regions[1].setLane(200000);
                --hugeGoldLeft;
            }

            --bigGoldLeft;
        }

        regions[1].generate();
        regions[1].setGoldChance(0);
        // Restoring chance 0 and lane 1000000 keeps each swap's special settings from leaking into
        // the next.
        regions[1].setLane(1000000);
    }

    @Override
    public void update(long elapsedMills) {
        checkRegionSwap(elapsedMills);
    }

    /**
     * Pending big golds. hugeGoldLeft counts the subset that also takes the 200000 lane and never
     * exceeds bigGoldLeft, because both rise together in addBigGold and fall together in
     * swapRegions.
     */
    private int bigGoldLeft;
    private int hugeGoldLeft;

    public void addBigGold(boolean isFlying) {
        if (isFlying) {
            ++hugeGoldLeft;
        }

        ++bigGoldLeft;
    }

    @Override
    public Object queryResult(int id, Object[] param) {
        switch (id) {
            case 122:
                return this;
            default:
                throw new RuntimeException("错误的查询ID: " + id);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        collisionListener = (CollisionListener) race.queryValue(120, null);

        Preconditions.checkNotNull(collisionListener);
        createRegions();
    }

    @Override
    public void release() {
        super.release();

        // Regions exist only after onEnter, so a release before onEnter would throw.
        for (int i = 0; i < regions.length; ++i) {
            regions[i].removeFromWorld();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    public GoldRegion getFirstRegion() {
        return regions[0];
    }

    public GoldRegion getSecondRegion() {
        return regions[1];
    }
}
