/*
 * Adds an extra speed offset to the car that decays linearly to zero. The decay rate spreads the
 * extra speed over the remaining time and is recomputed on each readd; update applies it per tick
 * and writes the result to the move component, which onStart caches for update and readd, and
 * onStop resets the offset to zero.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

/**
 * 角色获得的额外速度，随时间线性衰减
 */
public class ExtraSpeedBuff extends Buff {
    
    private float extraSpeed;
    private float decayRate;
    
    private MoveComponent moveComponent;

    public ExtraSpeedBuff(long duration, float extraSpeed) {
        super(duration);
        this.extraSpeed = extraSpeed;
        
        // Negative rate per time unit: 10 extra over 1000 gives -0.01, so after an update of 100
        // the offset is 9.
        decayRate = - extraSpeed / getRemaining();
    }

    @Override
    public void readd(Buff c) {
        super.readd(c);
        
        ExtraSpeedBuff exbuff = (ExtraSpeedBuff) c;
        
        extraSpeed += exbuff.extraSpeed;
        moveComponent.setOffset(extraSpeed);
        
        // Recomputed from the summed speed and the extended time: 9 extra plus 10, over 400 + 600
        // left, gives 19 and -0.019.
        decayRate = - extraSpeed / getRemaining();
        
        Logger.log("gold", "buff extraSpeed readded: " + extraSpeed + "/" + decayRate);
    }

    @Override
    public BuffType getType() {
        return BuffType.EXTRA_SPEED;
    }


    @Override
    public void update(final long elapsedTime) {
        extraSpeed += decayRate * elapsedTime;
        if (extraSpeed < 0) extraSpeed = 0;
        
        moveComponent.setOffset(extraSpeed);
        
        Logger.log("gold", "buff extraSpeed update: " + extraSpeed + "/" + decayRate);
        Logger.log("gold", "speed update: " + moveComponent.getTotalSpeed());
    }
    
    
    @Override
    protected void onStart(Entity entity) {
        moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
        moveComponent.setOffset(extraSpeed);
        
        Logger.log("gold", "buff extraSpeed start: " + extraSpeed + "/" + decayRate);
    }

    @Override
    protected void onStop(Entity entity) {
        Logger.log("gold", "buff extraSpeed stop");
        moveComponent.setOffset(0.0f);
    }

}
