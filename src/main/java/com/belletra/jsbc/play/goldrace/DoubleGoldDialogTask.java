/*
 * Builds and shows the double-gold dialog when GoldRaceController.showDoubleGoldDialog posts this
 * task to CameraHolder.MessageHandler. A new MessageDialog is stored in controller.reviveDialog.
 * Its right button goes to DoubleGoldConfirmListener and its left button to
 * DoubleGoldCancelListener. The message is built from three string resources and the prize time
 * read from the player entity's PRIZE component.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.Activity;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;

class DoubleGoldDialogTask implements Runnable 
{
	final GoldRaceController controller;

	DoubleGoldDialogTask(final GoldRaceController cls)
	{
		controller = cls;
	}

	@Override
	public void run() {

		// Does nothing while an earlier dialog is still showing, so repeated posts never stack
		// dialogs.
		if (controller.reviveDialog == null|| !controller.reviveDialog.isShowing()) {
			controller.reviveDialog = new MessageDialog(GameSession.getInstance().getActivity());
			PrizeComponent prize = (PrizeComponent) controller.components.getComponent(ComponentType.PRIZE);

			
			controller.reviveDialog.setButtonListener(Button.RIGHT, new DoubleGoldConfirmListener(this));
			controller.reviveDialog.setButtonListener(Button.LEFT, new DoubleGoldCancelListener(this));

			Activity activity=GameSession.getInstance().getActivity();
			
			String s1=activity.getResources().getString(R.string.gold_double_1);
			String s2=activity.getResources().getString(R.string.gold_double_2);
			String s3=activity.getResources().getString(R.string.gold_double_3);
			
			// Multiplication binds before concatenation, so the second number is worked out first:
			// prize.time 200 with doubleCount 1 puts 200 and then 400 into the text.
			String txt=s1+prize.time+s2+prize.time * (GoldRace.doubleCount+1)+s3;
			
			controller.reviveDialog.setMessage(txt);
			ImageView iv = (ImageView) controller.reviveDialog.findViewById(R.id.dialog_right_button);
			iv.setImageResource(R.drawable.reward_7day_get);
			controller.reviveDialog.show();
			// The key listener consumes every key, so the dialog can only be left through its two
			// buttons.
			controller.reviveDialog.setOnKeyListener(new DoubleGoldKeyListener(this));
		}

	}
}
