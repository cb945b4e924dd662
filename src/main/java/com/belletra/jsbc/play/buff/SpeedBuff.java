/*
 * Boost buff that multiplies the car's top speed by the boost item's multiplier and feeds boost
 * records to the race time tracker. onStart and each readd update a chain count and a summed
 * duration, and the record methods keep the largest of each in the tracker's stats; onStop returns
 * top speed to default.
 */
package com.belletra.jsbc.play.buff;

import android.util.Log;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.shop.BoostItem;
import com.belletra.jsbc.play.shop.ItemManager;

/**
 * 角色增速时的状态
 *
 */
public class SpeedBuff extends Buff {
    private TimeTracker player;
    private float speedFactor;
    private int count;
    private long totalDuration;

    public SpeedBuff(long duration, TimeTracker player) {
        super(duration);
        this.player = player;

        // The multiplier comes from shop entry 4, which must be a BoostItem or the cast throws.
        speedFactor = ((BoostItem) ItemManager.getInstance().getEntry(4)).multiplier;
    }

    private void recordMaxContinuous() {
        if (player != null) {
            Log.i("msg", "recordMaxContinueUseItem");
            if (player.stats.maxContinuousBoosts < this.count) {
                player.stats.maxContinuousBoosts = this.count;
            }
            Log.i("msg", "连续加速的次数" + player.stats.maxContinuousBoosts);
        }
    }

    private void recordMaxDuration() {
        if (player != null) {
            if (player.stats.maxBoostDuration < totalDuration) {
                player.stats.maxBoostDuration = totalDuration;
            }
        }
    }

    @Override
    public void readd(Buff b) {
        super.readd(b);
        this.count++;
        // Adds the re-added buff's time to the running total; a start of 3000 then a re-add of
        // 2000 gives count 2 and total 5000. totalDuration is not reset in onStop, so later starts
        // keep adding to it.
        this.totalDuration += b.getRemaining();
        recordMaxContinuous();
        recordMaxDuration();
    }

    @Override
    public BuffType getType() {
        return BuffType.SPEED;
    }

    @Override
    protected void onStart(Entity entity) {
        count = 1;
        totalDuration += getRemaining();
        recordMaxDuration();
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        // Boosts from the higher of default and current top speed: with default 100 and factor
        // 1.5, a max of 90 gives 150 and a max of 120 gives 180.
        float maxSpeed = msc.defaultMaxSpeed;
        if (msc.maxSpeed > msc.defaultMaxSpeed) {
            maxSpeed = msc.maxSpeed;
        }
        msc.setMaxSpeed(maxSpeed * speedFactor);
        msc.setProgress(msc.maxSpeed);
        if (entity.isActive()) {
            EffectComponent fc = (EffectComponent) entity
                    .getComponent(ComponentType.EFFECT);
            fc.phase = 1;
        }
    }

    @Override
    protected void onStop(Entity entity) {
        count = 0;
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        if (msc.maxSpeed > msc.defaultMaxSpeed) {
            msc.setMaxSpeed(msc.defaultMaxSpeed);
        }

        DebugLog.log("buffspeed on stop");
        if (player != null) {
            player.stats.alwaysBoosting = false;
            Log.i("stop", "整个比赛是否一直在加速 任务失败了！！！！");
        }
    }

}
