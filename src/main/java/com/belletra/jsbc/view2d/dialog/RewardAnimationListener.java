/*
 * Finishes the reward claim. When the check-mark animation starts, the mark is made visible. When
 * the animation ends, the builder's listener is told that the positive button (-1) fired, and the
 * dialog is dismissed.
 */
package com.belletra.jsbc.view2d.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class RewardAnimationListener implements Animation.AnimationListener {
	final RewardGetClickListener clickListener;
	private final CancelableDialog dialog;
	private final ImageView rewardImage;

	RewardAnimationListener(RewardGetClickListener clickListener,
			CancelableDialog dialog, ImageView rewardImage) {
		this.clickListener = clickListener;
		this.dialog = dialog;
		this.rewardImage = rewardImage;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Reaches the builder's listener through the click listener; RewardGetClickListener is
		// attached only when that listener was set, so it is non-null here unless it is later
		// replaced with null.
		clickListener.rewardBuilder.clickListener.onClick(dialog, -1);
		dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		rewardImage.setVisibility(View.VISIBLE);
	}
}
