/*
 * Item type 5. initMulti gives each non-null target a BigItemBuff lasting
 * CooldownConstants.getDefaultCooldown(). It then posts a HUD task on the context handler
 * (BuffRefreshTask for an active owner, BuffEndTask otherwise) and notifies the listener.
 * isFinished is always false.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.buff.BigItemBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.view2d.skill.values.CooldownConstants;

public class BuffItem extends Item {
	BuffItem(GameContext ctx) {
		super(ctx);
	}

	private void postDisplay() {
		getContext().getHandler().post(new BuffRefreshTask(this));
	}

	@Override
	public void initMulti(Entity owner, Entity[] targets, SkillCallback listener) {

		super.initMulti(owner, targets, listener);
		long duration = CooldownConstants.getDefaultCooldown();
		for (int i = 0; i < targets.length; i++) {
			// Null slots in targets are skipped, so partly filled arrays are accepted.
			if (targets[i] == null)
				continue;
			// Each non-null target must carry a BUFF component, or the cast or call fails.
			final BuffComponent buffComp = (BuffComponent) targets[i]

			.getComponent(Component.ComponentType.BUFF);

			buffComp.applyBuff(new BigItemBuff(duration));
		}
		if (owner.isActive()) {
			postDisplay();
		} else {
			getContext().getHandler().post(new BuffEndTask(this));
		}
		notifyListener();
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	protected int getTypeCode() {
		return 5;
	}
}
