/*
 * Animation listener that calls enhance() on the owning TasksAndTools screen once an animation
 * finishes; start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.animation.Animation;

class EnhanceAnimListener implements Animation.AnimationListener {
	final TasksAndTools owner;

	EnhanceAnimListener(TasksAndTools owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.enhance();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
