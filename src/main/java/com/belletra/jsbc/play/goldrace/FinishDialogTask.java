/*
 * Builds and shows the race-finish dialog when GoldRaceController.showFinishDialog posts this
 * task. A new MessageDialog goes into controller.finishDialog. Its right button is bound to the
 * revive payment, and its left button to saving the record and moving on to the double-gold offer.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.Activity;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;

class FinishDialogTask implements Runnable 
{
	final GoldRaceController controller;

	FinishDialogTask(final GoldRaceController cls)
	{
		controller = cls;
	}

	@Override
	public void run() 
	{

		// Does nothing while an earlier finish dialog is still showing.
		if (controller.finishDialog == null|| !controller.finishDialog.isShowing()) 
		{
			controller.finishDialog = new MessageDialog(GameSession.getInstance().getActivity());
			controller.finishDialog.setButtonListener(Button.RIGHT, new FinishConfirmListener(this));
			controller.finishDialog.setButtonListener(Button.LEFT, new FinishCancelListener(this));

			Activity activity = GameSession.getInstance().getActivity();

			String txt = activity.getResources().getString(R.string.gold_finish);

			controller.finishDialog.setMessage(txt);
			ImageView iv = (ImageView) controller.finishDialog.findViewById(R.id.dialog_right_button);
			iv.setImageResource(R.drawable.reward_7day_get);
			controller.finishDialog.show();
			// Both key listeners return true for every key, so whichever one the dialog keeps,
			// keys cannot dismiss it.
			controller.finishDialog.setOnKeyListener(new FinishDialogKeyListener(this));
			controller.finishDialog.setOnKeyListener(new FinishDialogSecondKeyListener(this));
		}

	}
}
