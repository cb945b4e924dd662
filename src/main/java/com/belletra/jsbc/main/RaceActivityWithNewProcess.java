/*
 * Race activity that ends its own process. Before RaceActivity.onCreate it initializes the app and
 * takes the Console from the GameData extra. It broadcasts a reload action before each screen
 * switch, then calls System.exit after launching the next screen.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.os.Bundle;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.data.GameData;

public class RaceActivityWithNewProcess extends RaceActivity {

	@Override
	protected void createGame() {
		super.createGame();
		DebugLog.log("结束Race进程！");
		System.exit(0);
	}

	@Override
	protected void configureWindow() {
		super.configureWindow();
		Intent intent = new Intent("com.belletra.jsbc.action.reload");
		DebugLog.log("send broadcast: " + intent.getAction());
		sendBroadcast(intent);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppInitializer.init(this);
		GameData gameData = getIntent().getParcelableExtra("gameData");
		Console.setInstance(gameData.getConsole());
		super.onCreate(savedInstanceState);
	}
}
