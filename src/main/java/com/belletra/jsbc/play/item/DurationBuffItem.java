/*
 * Item type 3. When init gets a non-null target, it puts a DefenseBuff on the owner, not the
 * target, using the owner's skill tree. The duration comes from readMinerBonus and is doubled if
 * the owner has ANGRY; the second value comes from readBioAlloyBonus. The listener is then
 * notified. A null target applies nothing and sends no notification.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.DefenseBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.view2d.skill.values.SkillValueReader;

public class DurationBuffItem extends Item {
	private BuffComponent buffComponent;

	DurationBuffItem(GameContext ctx) {
		super(ctx);
	}

	@Override
	public void init(Entity owner, Entity target, SkillCallback listener) {
		super.init(owner, target, listener);

		// No buff and no notification when there is no target.
		if (target == null) {
			// empty

		} else {
			SkillComponent skillComponent = (SkillComponent) (owner
					.getComponent(Component.ComponentType.SKILL));
			buffComponent = (BuffComponent) (owner
					.getComponent(Component.ComponentType.BUFF));
			long duration = SkillValueReader.readMinerBonus(skillComponent
					.getSkillTree());
			// This reads the same owner BUFF component stored in buffComponent; the owner needs
			// SKILL and BUFF components.
			if (((BuffComponent) owner
					.getComponent(Component.ComponentType.BUFF))
					.hasBuff(Buff.BuffType.ANGRY)) {
				// Example: 4000 becomes 8000 while the owner has ANGRY.
				duration *= 2;
			}
			int time = SkillValueReader.readBioAlloyBonus(skillComponent
					.getSkillTree());
			buffComponent.applyBuff(new DefenseBuff(duration, time));

			notifyListener();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	protected int getTypeCode() {
		return 3;
	}
}
