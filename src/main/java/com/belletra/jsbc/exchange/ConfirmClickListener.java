/*
 * Positive-button handler that enforces a try limit and then starts the redeem request. After 3
 * failed tries, presses are refused for 30 minutes counted from the first refused press; the count
 * and time live in RedeemDialog's preferences.
 */
package com.belletra.jsbc.exchange;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final RedeemDialog dialog;
	private final EditText codeInput;

	ConfirmClickListener(RedeemDialog D, EditText editText) {
		dialog = D;
		codeInput = editText;
	}

	public void onClick(DialogInterface dialog1, int which) {
		boolean goOn = false;
		long currentTime;

		if (dialog.requesting) {
			goOn = false;

		} else if (dialog.getTryTimes() < 3) {
			goOn = true;

		} else {
			long lastTryTime = dialog.getLastTryTime();
			currentTime = System.currentTimeMillis();

			// -1 means no time is recorded yet, so the first press after the third failure starts
			// the 30-minute lock and is itself refused.
			if (lastTryTime < 0) {
				dialog.saveLastTryTime(lastTryTime = System
						.currentTimeMillis());
			}

			if (currentTime - lastTryTime > 30 * 60 * 1000) {
				dialog.setTryTimes(0);
				dialog.saveLastTryTime(-1);
				goOn = true;
			} else {
				dialog.showToast("连续输入错误3次, 30分钟后再试!");
				dialog.setDialogShowing(dialog1, true);
				dialog.dialogShowing = false;
				goOn = false;
			}
		}

		if (goOn) {
			// Keeps the dialog on screen for the request and any retry.
			dialog.setDialogShowing(dialog1, false);

			String exchangeCode = codeInput.getText().toString();
			if (exchangeCode.length() != 5) {
				dialog.showToast("兑换码无效, 请重新输入兑换码.");
				dialog.incrementTryTimes();
			} else {
				dialog.exchangeCode = exchangeCode;

				new ExchangeTask(dialog).execute(dialog.appName, exchangeCode);
			}
		}
	}
}
