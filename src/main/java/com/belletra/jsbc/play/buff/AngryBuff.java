/*
 * Angry buff that only carries its type and remaining time; its start and stop hooks leave the
 * entity untouched.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Entity;

/**
 * 角色激怒buff
 */
public class AngryBuff extends Buff {
    
    public AngryBuff(long duration) {
        super(duration);
    }

    @Override
    public BuffType getType() {
        return BuffType.ANGRY;
    }

    @Override
    protected void onStart(Entity entity) {
    }

    @Override
    protected void onStop(Entity entity) {
       
    }

}
