/*
 * Cool buff that only carries its type and remaining time; onStart and onStop do nothing to the
 * entity.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Entity;

/**
 * 角色冷静buff
 */
public class CoolBuff extends Buff {
    
    public CoolBuff(long duration) {
        super(duration);
    }

    @Override
    public BuffType getType() {
        return BuffType.COOL;
    }

    @Override
    protected void onStart(Entity entity) {
    }

    @Override
    protected void onStop(Entity entity) {
        // nothing to do here
    }

}
