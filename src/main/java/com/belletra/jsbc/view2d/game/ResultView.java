package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Result page of a single-player race that is not a gold race: the rank, the coins it pays, the
 * map's three tasks (done in this race, done before, or not done) and the buttons that leave the
 * race through the navigation messages 3403-3406. The rank is recorded as the model's best, as the
 * gold finish panel does, and ranks 1-3 pay the model's coins from record/map.xml; both are saved.
 */
class ResultView implements View.OnClickListener {

	private final LinearLayout view;

	/**
	 * @param rank final rank of the player (the lap index GameViewManager keeps)
	 * @param taskStates numbers (1 to 3) of the tasks completed in this race; 0 is an empty slot
	 */
	ResultView(Activity activity, int rank, int[] taskStates) {
		view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0xCC000000);
		addText(activity, "第" + rank + "名", 0xFFFFD700);
		PlayerInfo.Info info = PlayerInfo.getInfo();
		PlayerInfo.updateRanking(rank);
		int coins = Util.getRankingValue(info.MAP_ID, info.MAP_ID_INDEX, rank);
		// The money and the ranking are updated before the save, so the saved file holds both.
		info.setMoney(info.getMoney() + coins);
		GameDataLoader.savePlayerInfo(activity);
		addText(activity, "金币 +" + coins, 0xFFFFD700);
		for (int task = 1; task <= 3; task++) {
			String state = "未完成";
			// Completion in this race takes precedence over an earlier one, so a task done both
			// times shows "完成".
			if (contains(taskStates, task)) {
				state = "完成";
			} else if (Util.containsModelValue(info.MAP_ID, info.MAP_ID_INDEX, task)) {
				state = "已完成";
			}
			addText(activity, Util.getModelPartName(info.MAP_ID, info.MAP_ID_INDEX, task) + "  " + state,
					Color.WHITE);
		}
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setGravity(Gravity.CENTER);
		// An unowned car (a trial) leads to the car screen, as in the gold-race finish page.
		addButton(activity, buttons, "返回", Util.isOwned(info.CAR_ID) ? 3403 : 3405);
		addButton(activity, buttons, "改装", 3404);
		addButton(activity, buttons, "下一关", 3406);
		view.addView(buttons);
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	private void addText(Activity activity, String text, int color) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(22);
		view.addView(tv);
	}

	private void addButton(Activity activity, LinearLayout parent, String text, int message) {
		Button b = new Button(activity);
		b.setText(text);
		// The message number is stored as an Integer tag, and onClick casts it back.
		b.setTag(message);
		b.setOnClickListener(this);
		parent.addView(b);
	}

	@Override
	public void onClick(View v) {
		// Needs CameraHolder.init to have run; after CameraHolder.release, MessageHandler is null
		// and a click throws.
		CameraHolder.MessageHandler.sendEmptyMessage((Integer) v.getTag());
	}

	View getView() {
		return view;
	}
}
