/*
 * Keeps six pairs of scene track pieces leapfrogging: road, two bar sets, bridge, light and sea
 * tiles. The constructor adds every piece to the world. On each update, the value g() returns for
 * the player's bounds center against roadTiles[1].J() is compared with a third of groupLength;
 * when it is smaller, every pair is recycled together, so all pairs must be laid out alike. onExit
 * puts each pair back into its starting layout.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.BaseSystem;
import com.threed.jpct.Object3D;

/**
 * 轨道分段循环利用：角色接近后一段时，把前一段移到最后方
 */
public class TrackSegmentRecycler extends BaseSystem {
    private GoldRaceScene scene;
    private Model3DComponent modelComp;

    public TrackSegmentRecycler(GoldRace race) {
        super(race.getGameContext());

        scene = race.getScene();
        modelComp = (Model3DComponent) scene.mainEntity.getComponent(ComponentType.MODEL3D);
        initSegments();
    }

    private void addToWorld(Object3D[] track) {
        getGameContext().getWorld().b(track[0]);
        getGameContext().getWorld().b(track[1]);
    }

    private void recycleSegment(Object3D[] track) {
        // 将第一段移到第二段之后
        track[0].a(0, 0, scene.groupLength * 2);

        // 交换元素位置，确保背后是track[0]
        Object3D temp = track[0];
        // Swapping keeps index 1 on the piece just moved, the one the road check compares against
        // next.
        track[0] = track[1];
        track[1] = temp;
    }

    private void resetSegment(Object3D[] track) {
        // Both pieces get D(), then track[1] gets a(0, 0, groupLength), whichever piece the swaps
        // have left at each index.
        track[0].D();
        track[1].D();
        track[1].a(0, 0, scene.groupLength);
    }

    private void initSegments() {
        addToWorld(scene.bar1Tiles);
        addToWorld(scene.bar2Tiles);
        addToWorld(scene.roadTiles);
        addToWorld(scene.bridgeTiles);
        addToWorld(scene.lightTiles);
        addToWorld(scene.seaTiles);
    }

    private void recycleIfPassed() {
        float dist = modelComp.getBoundsCenter().g(scene.roadTiles[1].J());
        // Example: a groupLength of 3000 gives a threshold of 1000.
        if (dist < (scene.groupLength / 3)) {
            recycleSegment(scene.roadTiles);
            recycleSegment(scene.bar1Tiles);
            recycleSegment(scene.bar2Tiles);
            recycleSegment(scene.lightTiles);
            recycleSegment(scene.seaTiles);
            recycleSegment(scene.bridgeTiles);
        }
    }

    @Override
    public void update(long elapsedMills) {
        recycleIfPassed();
    }

    @Override
    public void onExit() {
        super.onExit();
        resetSegment(scene.roadTiles);
        resetSegment(scene.bar1Tiles);
        resetSegment(scene.bar2Tiles);
        resetSegment(scene.bridgeTiles);
        resetSegment(scene.lightTiles);
        resetSegment(scene.seaTiles);
    }
}
