/*
 * Claim-button handler for the reward dialog: it finds the check mark for the builder's currentDay
 * in the builder's contentView and plays the redraw_7day_down animation on it.
 * RewardAnimationListener then shows the mark, notifies the listener and dismisses the dialog when
 * the animation ends.
 */
package com.belletra.jsbc.view2d.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

class RewardGetClickListener implements View.OnClickListener {

	final RewardDialogBuilder rewardBuilder;

	private final CancelableDialog dialog;

	RewardGetClickListener(RewardDialogBuilder paramNoticeDialogBuilder,
			CancelableDialog paramPopupDialog) {
		this.rewardBuilder = paramNoticeDialogBuilder;
		this.dialog = paramPopupDialog;
	}

	@Override
	public void onClick(View paramView) {
		// A currentDay outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
		final ImageView rewardImage = (ImageView) rewardBuilder.contentView
				.findViewById(RewardDialogBuilder.reward7DayCheckIds[rewardBuilder.currentDay]);
		Animation animation = AnimationUtils.loadAnimation(
				rewardBuilder.context, R.anim.redraw_7day_down);
		animation
				.setAnimationListener(new RewardAnimationListener(this, dialog,
						rewardImage));
		// The click does nothing more, so the dialog stays open until the animation finishes.
		rewardImage.startAnimation(animation);

	}
}
