package com.belletra.jsbc.play.buff;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

/**
 * 等待buff
 */
public final class WaitBuff extends Buff {

    private MoveComponent moveComponent;
    /** The acceleration the car had before the wait, given back in onStop. */
    private float savedSpeed;
    
    public WaitBuff(long duration) {
        super(duration);
    }

    @Override
    public void readd(Buff b) {
        DebugLog.log("buffer " + getType() + " reAdded!");
        // Stacking keeps the longer of the two times instead of adding them.
        if (getRemaining() < b.getRemaining()) {
            setRemaining(b.getRemaining());
        }
        // moveComponent comes from onStart, so readd before start throws NullPointerException.
        moveComponent.speed = 1;
    }

    @Override
    public BuffType getType() {
        return BuffType.WAIT;
    }

    @Override
    protected void onStart(Entity entity) {
        moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
        savedSpeed = moveComponent.speed;
        moveComponent.speed = 1;
        // Caps the maximum at 100 while waiting; onStop only raises it back if it is still below
        // base, and gives back the saved acceleration.
        moveComponent.maxSpeed = 100;
        DebugLog.log("buffWait on start: " + getRemaining());
    }

    @Override
    protected void onStop(Entity entity) {
        MoveComponent msc = (MoveComponent) entity
                .getComponent(ComponentType.MOVE);
        if (msc.maxSpeed < msc.defaultMaxSpeed) {
            msc.maxSpeed = msc.defaultMaxSpeed;
        }
        msc.speed = savedSpeed;
        DebugLog.log("buffWait on stop");
    }

}
