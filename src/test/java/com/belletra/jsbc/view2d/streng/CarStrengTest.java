/*
 * Robolectric tests of the car-upgrade screen, opened with the car index and type "normal" as
 * extras. The upgrade helper taps Next, confirms and returns the reloaded save. The tests then
 * check that save for the car in streng and for the coins left.
 */
package com.belletra.jsbc.view2d.streng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarStrengTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	private static CarStreng open(int index) {
		return Screens.open(CarStreng.class, new Intent().putExtra("index", index).putExtra("type", "normal"));
	}

	/** Taps Next, confirms the upgrade and returns the save as it is on disk then. */
	private static PlayerInfo.Info upgrade(CarStreng screen) {
		Screens.click(screen, "Next");
		// confirmDialog only exists once Next has found enough coins; the too-few-coins test
		// expects it to stay null.
		screen.confirmDialog.findViewById(R.id.dialog_right_button).performClick();
		return Screens.reloaded();
	}

	@Test
	public void upgradeIsPaidFromTheCoinsAfterConfirming() {
		CarStreng screen = open(0);
		PlayerInfo.Info saved = upgrade(screen);
		assertTrue(saved.streng.contains(0));
		// A fresh player's 50000 coins pay for car 0's upgrade exactly.
		assertEquals(0, saved.getMoney());
		Screens.click(screen, "Back");
		assertTrue(Screens.opened(screen).endsWith(".SelectCar"));
	}

	@Test
	public void upgradeIsPaidAtTheUpgradedCarsPriceNotTheSelectedCars() {
		PlayerInfo.getInfo().CAR_ID = 0; // its upgrade costs 50000
		PlayerInfo.getInfo().setMoney(100000);
		// The price must come from the opened index, not CAR_ID. 100000 coins end at 0 only if car
		// 1's 100000 is charged.
		PlayerInfo.Info saved = upgrade(open(1)); // car 1's upgrade costs 100000
		assertTrue(saved.streng.contains(1));
		assertEquals(0, saved.getMoney());
	}

	@Test
	public void tooFewCoinsAsksForCoinsAndUpgradesNothing() {
		PlayerInfo.getInfo().setMoney(10000);
		CarStreng screen = open(0);
		Screens.click(screen, "Next");
		assertNull(screen.confirmDialog);
		assertTrue(PlayerInfo.getInfo().streng.isEmpty());
		assertEquals(10000, PlayerInfo.getInfo().getMoney());
	}
}
