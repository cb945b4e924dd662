/*
 * Moves an item each frame. With no target it speeds up and slows down, and once more than 2000 ms
 * have built up it leaves the scene marked exploded. With a target it steers to the target model's
 * bounds center, and when near it hits, resets the target's handler, posts effect 0, explodes and
 * removes itself.
 */
package com.belletra.jsbc.play.TimingRace.actions;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.TimingRace.actions2.HandlerComponent;
import com.belletra.jsbc.play.item.MineItem;
import com.threed.jpct.SimpleVector;

/**
 *  等待或接近
 */
public class ApproachAction extends MineItem {

	public ApproachAction(GameContext context) {
		super(context);
	}

	@Override
	public void addElapsed(long millis) {
		if (this.target == null) {
			this.movement.accelerate(millis);
			this.movement.decelerate(millis);
			this.elapsed += millis;
			// Strictly more than 2000, so at exactly 2000 ms the item stays for one more frame.
			if (this.elapsed > 2000) {
				removeFromScene();
				this.exploded = true;
			}
		} else {
			// targetModel must be set whenever target is.
			Preconditions.checkNotNull(this.targetModel);

			SimpleVector targetPos = this.targetModel.getBoundsCenter();
			this.movement.moveAlong(targetPos, millis);
			this.mineModel.getModel().d(0.3F);

			if (isNear(this.mineModel, targetPos)) {
				this.exploded = true;
				playHitSound();
				HandlerComponent handler = (HandlerComponent) this.target
						.getComponent(ComponentType.HANDLER);
				if (handler != null) {
					handler.reset2();
				}
				postEffect(0);
				explode();
				removeFromScene();
			}
		}
	}
}
