/*
 * Animation listener for an ImageView. When the animation ends, it clears the animation from the
 * view and sets the view to GONE, removing it from layout; start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideAfterAnimationListener implements Animation.AnimationListener {
	private final ImageView view;
	final GameEffectPresenter owner;
	
	HideAfterAnimationListener(GameEffectPresenter owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
}
