/*
 * Base for timed entity buffs: each holds a remaining time, start and stop wrap the subclass hooks
 * onStart and onStop, and readd merges a second buff of the same kind into this one. Nothing in
 * this class counts remaining down; update is an empty hook that subclasses may override for
 * per-tick effects.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Entity;

public abstract class Buff {
    
    
    public long remaining;
    
    public Buff(long duration) {
        this.remaining = duration;
    }
    
    public final long getRemaining() {
        return remaining;
    }
    
    public final void setRemaining(final long remaining) {
        this.remaining = remaining;
    }
    
    
    public final void start(final Entity entity) {
        onStart(entity);
    }

    
    public void update(long elapsedTime) {
        
    }
    
    
    /**
     * By default the other buff's time is added on, so 1000 left plus a 500 re-add gives 1500.
     */
    public void readd(final Buff buff) {
        DebugLog.log("buffer " + buff.getType() + " reAdded!");
        this.remaining += buff.getRemaining();
    }
    
    
    /**
     * Ends the buff: clears the remaining time and calls onStop.
     * @param entity the entity the buff is stopped for
     */
    public final void stop(Entity entity) {
        remaining = 0;
        onStop(entity);
    }
    
    
    public abstract BuffType getType();
    
    protected abstract void onStart(Entity entity); 
    
    protected abstract void onStop(Entity entity);

    /**
     * All buff types.
     */
    public enum BuffType {
        
        SPEED,
        WAIT,
        DEFENSE,
        BIGITEM,
        LIMITSPEED,
        EXTRA_SPEED,
        CRAZY,
        FAIR,
        ANGRY,
        COOL,
        GREED
        
    }
    
}
