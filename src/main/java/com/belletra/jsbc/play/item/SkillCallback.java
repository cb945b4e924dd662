package com.belletra.jsbc.play.item;

import com.belletra.f3d.entity.Entity;

/**
 * 
 * SkillCallback
 */
public interface SkillCallback
{
    /**
     * On event.
     *
     * @param event  the event
     * @param caster the caster
     * @param target the target
     */
    public void onEvent(int event, Entity caster, Entity target);
}
