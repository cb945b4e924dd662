/*
 * Redeem-code flow: shows a code dialog and, on server success, adds 5,000,000 to the player's
 * money, saves it and reports the code as used. It holds the state its listeners and ExchangeTask
 * share, and keeps the failed-try count and lockout time in the "tries" preferences so they
 * survive restarts.
 */
package com.belletra.jsbc.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.lang.reflect.Field;

public class RedeemDialog  {
	/**
	 * Values of the server's "re" field; any other value, including the -1 ExchangeRequester
	 * returns on failure, is handled as a network error.
	 */
	private static int RESULT_ERROR = 0;
	private static int RESULT_SUCCESS = 1;
	private static int RESULT_ALREADY_USED = 2;

	Activity activity;
	
	private final int maxTryCount = 5;
	boolean dialogShowing;

	protected boolean requesting = false;
	String appName = null;
	String exchangeCode = null;

	protected AlertDialog redeemDialog;
	protected AlertDialog waitDialog;

	public RedeemDialog(Activity activity) {
		this.activity = activity;

		String packageName = this.activity.getPackageName();
		// The last package segment is sent as the app name, e.g. "a.b.game" gives "game"; with no
		// dot appName stays null.
		int index = packageName.lastIndexOf('.');
		if (index >= 0) {
			appName = packageName.substring(index + 1);
		}
	}

	void saveLastTryTime(long time) {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		sp.edit().putLong("LastTryTime", time).commit();
	}

	/**
	 * Writes the private mShowing field declared in the dialog's superclass (Dialog for an
	 * AlertDialog) by reflection. Confirm sets it false before a request; cancel, the lockout
	 * refusal and success set it true before the dialog closes. Reflection errors are printed and
	 * ignored.
	 */
	final void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	void showToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	final long getLastTryTime() {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		return sp.getLong("LastTryTime", -1);
	}

	final void setTryTimes(int times) {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		sp.edit().putInt("TryTimes", times).commit();
	}

	final int getTryTimes() {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		return sp.getInt("TryTimes", 0);
	}

	

	private void grantReward() {
		PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + 5000000);
		GameDataLoader.savePlayerInfo(activity);
	}

	final void incrementTryTimes() {
		setTryTimes(getTryTimes() + 1);
	}

	public void showRedeemDialog() {
		// Stops a second dialog from being stacked; the flag is cleared only by cancel, the
		// lockout refusal and success.
		if (!dialogShowing) {
			dialogShowing = true;

			final EditText codeInput = new EditText(activity);
			codeInput.setSingleLine();
			codeInput.setKeyListener(new AlphanumericKeyListener(this));

			redeemDialog = new AlertDialog.Builder(activity)
					.setTitle("奖品兑换")
					.setMessage(
							"请输入您获得的"
									+ activity.getResources().getString(
											R.string.app_name) + "游戏兑换码, 兑换奖品")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(codeInput)
					.setPositiveButton("兑换",
							new ConfirmClickListener(this, codeInput))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create();
			redeemDialog.setCanceledOnTouchOutside(false);
			redeemDialog.setCancelable(false);
			redeemDialog.show();
		}
	}

	

	public void handleResult(int result) {
		if (result == RESULT_ERROR) {
			showToast("兑换码错误, 请重新输入!");
			// Only a wrong-code reply or a code of the wrong length adds a try; an already-used
			// code or a network error does not.
			incrementTryTimes();

		} else if (result == RESULT_ALREADY_USED) {
			showToast("兑换码已经兑换过了, 请重新输入!");

		} else if (result == RESULT_SUCCESS) {
			showToast("兑换成功, 您已经兑换到500万金币");
			setDialogShowing(redeemDialog, true);
			redeemDialog.dismiss();
			grantReward();
			setTryTimes(0);
			dialogShowing = false;
			// 通知服务器该兑换码已被使用
			new Thread(new ReportRunnable(this)).start();

		} else {
			showToast("网络异常, 请稍候再试");
		}
	}
}
