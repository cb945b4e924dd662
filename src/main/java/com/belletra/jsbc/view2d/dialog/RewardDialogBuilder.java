/*
 * Builds the non-cancelable seven-day reward dialog. fillRewardDialog inflates the layout into
 * contentView and marks the days before currentDay as done. createDialog wires the claim button to
 * a RewardGetClickListener, which later animates currentDay's check mark using the same
 * contentView and reward7DayCheckIds. setNegativeListener must be called before createDialog,
 * because without a listener the claim button gets no click handler.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lxlx.car.jskb8ol.R;

public class RewardDialogBuilder {

	Context context;

	/**
	 * Zero-based index of today's slot; it must be 0 to 6 for the claim click, which uses it to
	 * index reward7DayCheckIds.
	 */
	int currentDay;

	DialogInterface.OnClickListener clickListener;

	/**
	 * Read by RewardGetClickListener at click time, so it holds the layout from this builder's
	 * latest createDialog call.
	 */
	View contentView;

	/**
	 * The three id arrays are parallel, one entry per day in order, so index i names the views for
	 * day i+1.
	 */
	private static final int reward7DayDoneIds[] = { R.id.reward_7day_1day_done,
			R.id.reward_7day_2day_done, R.id.reward_7day_3day_done,
			R.id.reward_7day_4day_done, R.id.reward_7day_5day_done,
			R.id.reward_7day_6day_done, R.id.reward_7day_7day_done };

	private static final int reward7DayDoIds[] = { R.id.reward_7day_1day_do,
			R.id.reward_7day_2day_do, R.id.reward_7day_3day_do,
			R.id.reward_7day_4day_do, R.id.reward_7day_5day_do,
			R.id.reward_7day_6day_do, R.id.reward_7day_7day_do };

	static final int reward7DayCheckIds[] = { R.id.reward_7day_1day_gou,
			R.id.reward_7day_2day_gou, R.id.reward_7day_3day_gou,
			R.id.reward_7day_4day_gou, R.id.reward_7day_5day_gou,
			R.id.reward_7day_6day_gou, R.id.reward_7day_7day_gou };

	public RewardDialogBuilder(Context context, int currentDay) {
		this.context = context;
		this.currentDay = currentDay;
	}

	private void fillRewardDialog(CancelableDialog dialog) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = factory.inflate(R.layout.dialog_7_day_reward, null);

		// Example: with currentDay 3, indexes 0 to 2 show their done marks, and all seven check
		// marks start hidden until the claim animation reveals index 3.
		for (int i = 0; i < 7; i++) {
			contentView.findViewById(reward7DayDoneIds[i]).setVisibility(
					View.INVISIBLE);
			contentView.findViewById(reward7DayCheckIds[i]).setVisibility(
					View.INVISIBLE);
			if (i < currentDay) {
				contentView.findViewById(reward7DayDoneIds[i]).setVisibility(
						View.VISIBLE);
			} else if (i == currentDay) {
				// the loaded animation is not applied to any view
				AnimationUtils.loadAnimation(context,
						R.anim.reward_7days_circle);
			}
		}

		dialog.setContentView(contentView);
	}

	public CancelableDialog createDialog() {
		CancelableDialog myDialog = new CancelableDialog(context, R.style.popup);
		fillRewardDialog(myDialog);

		if (clickListener != null) {
			contentView.findViewById(R.id.parkge_getgold).setOnClickListener(
					new RewardGetClickListener(this, myDialog));
		}

		return myDialog;
	}

	public RewardDialogBuilder setNegativeListener(
			DialogInterface.OnClickListener paramOnClickListener) {
		this.clickListener = paramOnClickListener;
		return this;
	}
}
