/*
 * Updater that, on each tick, sends a skill request for the owner through GameLauncher with a
 * TargetListener as the callback. Built from a skill id, it also tracks AI usage and hit counts.
 * Built from a SkillSlot, it has no AI attribute, and the listener triggers the slot instead.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ai.AIAttribute;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.data.SkillSlot;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.util.GameLauncher;

/**
 * 目标规则（对目标使用道具）
 * 
 */
public class TargetRule implements Updatable {
	private int skillId;
	private Entity owner;
	private Entity target;
	private TargetListener listener;
	AIAttribute aiAttribute;
	SkillSlot data;

	public TargetRule(int skillId, Entity owner, Entity target) {
		this.owner = owner;
		this.target = target;
		this.skillId = skillId;
		this.aiAttribute = ((AIComponent) owner.getComponent(ComponentType.AI)).getAttribute();
		this.listener = new TargetListener(this);
	}
	public TargetRule(SkillSlot data, Entity owner, Entity target) {
		this.owner = owner;
		this.target = target;
		this.skillId = data.getType();
		this.data = data;
		this.listener = new TargetListener(this);
	}
    @Override
    public void update(long delta) {
    	// A new context is built for each tick.
    	SkillContext data = new SkillContext();
    	data.caster = owner;
    	data.index = skillId;
    	// A null target marks the request as active.
    	data.active = target == null;
    	data.target = target;
    	data.callback = listener;
    	GameLauncher.sendRaceData(data);
        // Usage drops by one for each request sent.
        if (aiAttribute != null)
            aiAttribute.addItemUsage(skillId, -1);
    }
	public final void setTarget(Entity target) {
		this.target = target;
	}
}
