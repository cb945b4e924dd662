/*
 * Steers a missile skill each frame. Untargeted, it accelerates and advances until more than 2000
 * ms have passed, then leaves the world as finished. Targeted, it follows target2's model
 * position, and on contact it plays the hit sound, queues HUD command 0, finishes the hit, resets
 * the target's handler and removes itself.
 */
package com.belletra.jsbc.play.TimingRace.actions;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.TimingRace.actions2.HandlerComponent;
import com.belletra.jsbc.play.item.MeteorMissileSkill;
import com.threed.jpct.SimpleVector;

public class ScheduledAction extends MeteorMissileSkill {

	public ScheduledAction(GameContext context) {
		super(context);
	}

	/**
	 * Types outside 0 to 4 fail later, inside HudCommand.run, not here.
	 */
	protected void postHudCommand(int type) {
		HudCommand cmd = new HudCommand(this, type);
		this.getContext().getHandler().post(cmd);
	}

	@Override
	public void addElapsed(long millis) {
		if (this.target == null) {
			this.moveComponent.accelerate(millis);
			this.moveComponent.advance(millis);
			this.elapsed += millis;

			if (this.elapsed > 2000) {
				removeFromWorld();
				this.finished = true;
			}
		} else {
			// target2 must be set whenever target is.
			Preconditions.checkNotNull(this.target2);

			SimpleVector targetPos = this.target2.getModel().J();
			this.moveComponent.moveAlong(targetPos, millis);
			this.missileModel.getModel().d(0.3F);

			if (isNear(this.missileModel, targetPos)) {
				this.finished = true;
				playHitSound();
				postHudCommand(0);
				finishHit();
				HandlerComponent handler = (HandlerComponent) this.target
						.getComponent(ComponentType.HANDLER);
				if (handler != null) {
					handler.reset2();
				}
				removeFromWorld();
			}
		}
	}
}
