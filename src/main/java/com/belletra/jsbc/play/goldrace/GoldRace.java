/*
 * A Race for the gold mode that owns static state read by its systems and sets Config.n to 2500
 * for the length of a race. prepare saves the old Config.n, and finish writes it back and clears
 * the statics, so the two must be paired.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.threed.jpct.Config;

public class GoldRace extends Race {
    /**
     * Read and cleared by GoldSegmentSpawner.createRegions, which then puts big gold in its second
     * region.
     */
    public static boolean bigGoldPending = false;

    /**
     * 金币奖励倍数，每拾取一次倍数道具加1
     */
    public static int goldMultiplier = 1;

    /**
     * Paid double-gold purchases in this race; the offer shows the prize times doubleCount + 1.
     */
    public static int doubleCount = 0;

    /**
     * Config.n as saved by prepare; a finish without a prepare would write the default 0.
     */
    private float savedDistance;

    public GoldRace(GoldRaceScene scene, RaceSystemFactory factory) {
        super(scene, factory);
        // Only goldMultiplier is reset here; finish clears the other statics.
        goldMultiplier = 1;
    }

    @Override
    public RaceResourceLoader getResourceLoader() {
        return getScene();
    }

    @Override
    public void finish() {
        super.finish();
        bigGoldPending = false;
        goldMultiplier = 1;
        doubleCount = 0;

        Config.n = savedDistance;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // 保存全局配置值，比赛结束时恢复
        savedDistance = Config.n;
        Config.n = 2500.0F;
    }

    public GoldRaceScene getScene() {
        return (GoldRaceScene) super.getResourceLoader();
    }
}
