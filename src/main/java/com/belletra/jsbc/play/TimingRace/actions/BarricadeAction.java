package com.belletra.jsbc.play.TimingRace.actions;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.TimingRace.HandlerComponent;
import com.belletra.jsbc.play.item.MeteorMissileSkill;
import com.threed.jpct.SimpleVector;

public class BarricadeAction extends MeteorMissileSkill {

	public BarricadeAction(GameContext context) {
		super(context);
	}

	protected void postHudCommand(int type) {
		HudCommand cmd = new HudCommand(this, type);
		this.getContext().getHandler().post(cmd);
	}

	/**
	 * Untargeted missiles coast and slow, then are destroyed after 2000 ms; targeted ones chase
	 * the target and hit on contact.
	 */
	@Override
	public void update(long millis) {
		if (this.target == null) {
			this.missileMovement.update(millis);
			this.missileMovement.slowDown(millis);
			this.elapsed += millis;

			if (this.elapsed > 2000) {
				destroy();
				this.exploded = true;
			}
		} else {
			Preconditions.checkNotNull(this.targetModel);

			SimpleVector targetPos = this.targetModel.getModel().J();
			this.missileMovement.moveAlong(targetPos, millis);
			this.mineModel.getModel().d(0.3F);

			if (isHit(this.mineModel, targetPos)) {
				// Set first so a hit is processed only once.
				this.exploded = true;
				playImpact();
				// The HUD change is posted to the context handler and runs as a Runnable outside
				// this update call.
				postHudCommand(0);
				hitTarget();
				HandlerComponent handler = (HandlerComponent) this.target
						.getComponent(ComponentType.HANDLER);
				if (handler != null) {
					handler.reset2();
				}
				destroy();
			}
		}
	}
}
