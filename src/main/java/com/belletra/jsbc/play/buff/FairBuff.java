/*
 * Cuts the car's top speed to 90% for the buff's duration and puts the saved value back on stop.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

/**
 * 公平buff，期间最高速度降为原来的90%
 */
public class FairBuff extends Buff {
    
    private float savedSpeed;
    
    public FairBuff(long duration) {
        super(duration);
    }

    @Override
    public BuffType getType() {
        return BuffType.FAIR;
    }

    @Override
    protected void onStart(Entity entity) {
        MoveComponent mover = (MoveComponent) entity.getComponent(ComponentType.MOVE);
        // E.g. a max of 200 becomes 180; savedSpeed keeps 200 for onStop, so each onStart must be
        // paired with an onStop or the reduced value gets saved instead.
        float fairSpeed = 0.9f * mover.maxSpeed;
        savedSpeed = mover.maxSpeed;
        mover.maxSpeed = fairSpeed;
        Logger.log("BuffFair", "fairSpeed:" + fairSpeed + " currentSpeed:" + mover.speed);
        
    }
    

    @Override
    protected void onStop(Entity entity) {
        MoveComponent mover = (MoveComponent) entity.getComponent(ComponentType.MOVE);
        mover.maxSpeed = savedSpeed;
    }

}
