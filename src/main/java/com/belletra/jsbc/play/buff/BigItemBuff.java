/*
 * Halts the car for the buff's duration: onStart zeroes move progress, disables the move component
 * and sets the effect count to 1; onStop sets the count to 3, zeroes progress again and re-enables
 * movement.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.play.components.EffectComponent;

/**
 * 大道具buff，期间车辆不能移动
 * 
 */
public class BigItemBuff extends Buff {

    public BigItemBuff(long duration) {
        super(duration);
    }

    /**
     * Takes the new buff's remaining time as it is rather than adding to it, so a shorter re-add
     * cuts the halt short; e.g. 2000 left and a re-add of 500 leaves 500.
     */
    @Override
    public void readd(Buff b) {
        setRemaining(b.getRemaining());
    }

    @Override
    public BuffType getType() {
        return BuffType.BIGITEM;
    }

    @Override
    protected void onStart(Entity entity) {
        // 设置车子不动，并且出现指示特效
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        msc.setProgress(0);
        msc.setEnabled(false);

        EffectComponent fc = (EffectComponent) entity
                .getComponent(ComponentType.EFFECT);
        fc.count = 1;
    }

    @Override
    protected void onStop(Entity entity) {
        EffectComponent fc = (EffectComponent) entity
                .getComponent(ComponentType.EFFECT);
        fc.count = 3;

        // 将车速恢复
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        msc.setProgress(0);
        msc.setEnabled(true);
        DebugLog.log("buffspeed on stop");
    }

}
