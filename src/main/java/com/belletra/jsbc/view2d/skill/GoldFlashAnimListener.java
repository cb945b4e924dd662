/*
 * Drives the gold flash image on the TasksAndTools screen as a two-phase loop. Each time an
 * animation ends, the owner's ready flag decides which animation comes next, and the flag is
 * flipped so the following end takes the other branch.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

class GoldFlashAnimListener implements Animation.AnimationListener {
	final TasksAndTools owner;

	GoldFlashAnimListener(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When ready is set, the outgoing money animation is attached with the owner's
		// animListener and the flag is cleared.
		if (owner.ready) {
			ImageView flash = (ImageView) owner.findViewById(R.id.task_gold_flash);

			Animation anim = AnimationUtils.loadAnimation(owner, R.anim.anim_task_money_change_out);
			anim.setAnimationListener(owner.animListener);
			flash.clearAnimation();
			flash.setAnimation(anim);
			owner.ready = false;

		} else {
			// A non-zero pendingCost restarts the money change animation, while zero stops the
			// loop and hides the flash; in both cases ready becomes true.
			if (owner.pendingCost != 0) {
				ImageView flash = (ImageView) owner.findViewById(R.id.task_gold_flash);

				Animation anim = AnimationUtils.loadAnimation(owner, R.anim.anim_task_money_change);
				anim.setAnimationListener(owner.animListener);
				flash.clearAnimation();
				flash.setAnimation(anim);
			} else {
				ImageView flash = (ImageView) owner.findViewById(R.id.task_gold_flash);
				flash.clearAnimation();
				flash.setVisibility(View.INVISIBLE);
			}
			owner.ready = true;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
