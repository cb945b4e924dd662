/*
 * Skill callback for TargetRule. On each event it lowers the hit count for that type by one if
 * there is an AI attribute, and triggers the skill slot if there is one.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.item.SkillCallback;

class TargetListener implements SkillCallback {
    final TargetRule owner;

    TargetListener(TargetRule owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, Entity itemEntity, Entity target) {
        if (owner.aiAttribute != null)
            owner.aiAttribute.addItemHits(type, -1);
        if (owner.data != null)
            owner.data.trigger();
    }
}
