/*
 * Animation listener that hides the task-finished banner as soon as its animation ends, so
 * showTaskFinished leaves nothing on screen; the start and repeat callbacks are left empty.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class TaskAnimationListener implements Animation.AnimationListener {
	final GameViewManager activityView;

	private final View hiddenView;

	TaskAnimationListener(GameViewManager viewManager, View hiddenView) {
		this.activityView = viewManager;
		this.hiddenView = hiddenView;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		this.hiddenView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
}
