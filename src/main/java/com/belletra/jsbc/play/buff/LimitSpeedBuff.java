/*
 * Speed-limit buff that removes acceleration: onStart saves and zeroes the move component's
 * acceleration and halves the current speed, onStop restores the acceleration, and the effect
 * loops while the buff lasts.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.components.EffectComponent;

/**
 * 限速buff
 */
public class LimitSpeedBuff extends Buff {
    private float savedMaxSpeed = 0;

    public LimitSpeedBuff(long duration) {
        super(duration);
    }

    @Override
    public BuffType getType() {
        return BuffType.LIMITSPEED;
    }

    @Override
    protected void onStart(Entity entity) {
        // 保存原值，置为0并将当前速度减半
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        savedMaxSpeed = msc.acceleration;
        // Only a positive acceleration is touched: 5 with speed 120 becomes 0 and 60, while 0
        // leaves the speed unhalved and onStop restores nothing. Speed itself is never put back.
        if (savedMaxSpeed > 0) {
            msc.acceleration = 0;
            msc.speed *= 0.5;
        }

        EffectComponent fc = (EffectComponent) entity
                .getComponent(ComponentType.EFFECT);
        fc.looping = true;
    }

    @Override
    protected void onStop(Entity entity) {
        // 恢复原值
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        if (savedMaxSpeed > 0) {
            msc.acceleration = savedMaxSpeed;
        }

         EffectComponent fc = (EffectComponent) entity
                 .getComponent(ComponentType.EFFECT);
         fc.looping = false;

    }

}
