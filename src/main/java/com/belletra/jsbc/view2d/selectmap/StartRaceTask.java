/*
 * Posted after a map payment succeeds. It builds enabled single-race game data with an empty int
 * array, sets the selected map's model score to 1 and 0, then starts the game.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.view2d.util.Util;

class StartRaceTask implements Runnable {
	final MapPayCallback payCallback;

	StartRaceTask(MapPayCallback paycallback) {
		payCallback = paycallback;
	}

	@Override
	public void run() {
		GameData gamedata = GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]);
		gamedata.setEnabled(true);

		Util.setModelScore(payCallback.selectMap.mapId, 1, 0L);
		payCallback.selectMap.startGame(gamedata);
	}
}
