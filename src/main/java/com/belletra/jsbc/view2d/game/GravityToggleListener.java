package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class GravityToggleListener implements View.OnClickListener {
	final GoldPanel panel;

	GravityToggleListener(GoldPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// 0 = gravity control, 1 = touch control
		if (PlayerInfo.getInfo().OperationMode == 0) {
			panel.gravityButton
					.setBackgroundResource(R.drawable.game_touch);
			panel.setTouchControlVisible(true);
			Toast.makeText(panel.activity, "点按屏幕两侧，控制赛车。",
					Toast.LENGTH_SHORT).show();
			PlayerInfo.getInfo().OperationMode = 1;
			GameLauncher.sendIntegerMessage(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = 1;
			GameDataLoader.saveData(panel.activity);
		} else {
			panel.gravityButton
					.setBackgroundResource(R.drawable.game_gravity);
			panel.setTouchControlVisible(false);
			Toast.makeText(panel.activity, "左右倾斜手机，控制赛车。",
					Toast.LENGTH_SHORT).show();
			PlayerInfo.getInfo().OperationMode = 0;
			GameLauncher.sendIntegerMessage(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = 0;
			GameDataLoader.saveData(panel.activity);
		}
	}
}
