/*
 * Animation listener that sets the given view to INVISIBLE once its animation ends, so the view
 * does not stay shown after the animation; start and repeat do nothing.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

/**
 * 关于隐藏View的动画结束事件监听器
 */
class HideViewOnAnimationEnd implements Animation.AnimationListener {
	final RenvengeSelectItem item;
	private final View view;

	HideViewOnAnimationEnd(RenvengeSelectItem item, View view) {
		this.item = item;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation a) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}
}
