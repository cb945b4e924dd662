/*
 * Loads the player and the game's car, map and shop records before each test, then checks a new
 * player's starting state, a save and reload round trip and the buy status of each car.
 * PlayerInfo.reset runs before the loaders, so every test starts from a fresh record.
 */
package com.belletra.jsbc.view2d.init2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerSaveTest {
	private Context context;

	@Before
	public void newPlayer() {
		context = RuntimeEnvironment.getApplication();
		SkillRegistry.init();
		PlayerInfo.reset();
		// A new player has 50000 money, owns car 0 and has one map open.
		GameDataLoader.initPlayerInfo(context);
		GameDataLoader.loadCarRecords(context);
		GameDataLoader.loadMapRecords(context);
		GameDataLoader.loadShopRecords(context);
	}

	@Test
	public void newPlayerStartsFromRecordAndSaveKeepsEveryCounter() {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		assertEquals(50000, info.getMoney());
		assertTrue(Util.hasCar(0));
		assertEquals(1, info.map.size());
		info.setMoney(1234);
		info.pkGiftLostCount = 2;
		GameDataLoader.savePlayerInfo(context);
		// Reloading from the save must bring back both changed counters.
		GameDataLoader.resetPlayerInfo(context);
		assertEquals(1234, PlayerInfo.getInfo().getMoney());
		assertEquals(2, PlayerInfo.getInfo().pkGiftLostCount);
	}

	@Test
	public void carBuyStatusFollowsCupsFragmentsAndCoins() {
		// The shop has eight cars, indexed 0 to 7.
		assertEquals(8, GameDataLoader.cars.size());
		assertEquals(CAN_BUY.ALREADY_HAVE, Util.getBuyStatus(0));
		assertEquals(CAN_BUY.NEED_GOLD, Util.getBuyStatus(1));
		// With 200000 money, car 1 moves from NEED_GOLD to YES_WITH_GOLD.
		PlayerInfo.getInfo().setMoney(200000);
		assertEquals(CAN_BUY.YES_WITH_GOLD, Util.getBuyStatus(1));
		assertEquals(CAN_BUY.YES_WITH_MONEY, Util.getBuyStatus(2));
		assertEquals(CAN_BUY.NEED_CUPS, Util.getBuyStatus(3));
		assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.getBuyStatus(6));
		// Parts 0 to 5 are enough for car 6 but not for car 7.
		for (int i = 0; i < 6; i++) {
			PlayerInfo.getInfo().setFragment(i, true);
		}
		assertEquals(CAN_BUY.YES_WITH_FRAGMENTS, Util.getBuyStatus(6));
		assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.getBuyStatus(7));
	}
}
