/*
 * Applies a speed buff to the target entity as soon as init runs, using a duration read from the
 * caster's skill tree, and then notifies the listener. isFinished always returns false.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.buff.SpeedBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.view2d.skill.values.SkillDurationReader;

/**
 * 
 * WindSkill
 * 神风
 */
public class WindSkill extends Item
{
	WindSkill(GameContext ctx)
	{
		super(ctx);
	}

	@Override
	public boolean isFinished()
	{
		return false;
	}

	@Override
	public void init(Entity ent, Entity targetEntity, SkillCallback callback)
	{
		super.init(ent, targetEntity, callback);
		BuffComponent buff = ((BuffComponent) targetEntity.getComponent(ComponentType.BUFF));

		// For example, a 2500 duration from the caster's skill tree becomes 5000 when the caster
		// has ANGRY; the buff itself goes on targetEntity, which must be non-null.
		long duration = SkillDurationReader.readEagleEyeDuration(((SkillComponent) ent.getComponent(ComponentType.SKILL)).getSkillTree());
		// 如果处于狂暴状态，则使用双倍持续时间
		if (((BuffComponent) ent.getComponent(ComponentType.BUFF)).hasBuff(BuffType.ANGRY))
		{
			duration *= 2;
		}
		// The TimeTracker from user data is passed to the buff as is, even when it is null.
		buff.applyBuff(new SpeedBuff(duration, ((TimeTracker) getUserData())));
		super.notifyListener();
	}

	@Override
	protected int getTypeCode()
	{
		return 4;
	}
}
