/*
 * Checks the car screen's Next button with a new player: on a car not yet owned it sells it for
 * coins or, short of coins, offers the store; on an owned car it moves on to the maps.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	@Test
	public void coinCarIsBoughtFromTheCoins() {
		PlayerInfo.getInfo().setMoney(300000);
		SelectCar screen = Screens.open(SelectCar.class);
		// The right arrow moves the selection from car 0 to car 1.
		screen.findViewById(R.id.select_car_right).performClick();
		assertEquals(1, PlayerInfo.getInfo().CAR_ID);
		screen.findViewById(R.id.next).performClick();
		// Confirms the purchase in the screen's own buy dialog.
		screen.buyDialog.findViewById(R.id.dialog_right_button).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		assertTrue(saved.car.contains(1));
		// The money falls from 300000 to 100000, so car 1 costs 200000 coins.
		assertEquals(100000, saved.getMoney());
	}

	@Test
	public void tooFewCoinsOffersTheStoreAndKeepsBuyEnabled() {
		SelectCar screen = Screens.open(SelectCar.class);
		screen.findViewById(R.id.select_car_right).performClick();
		screen.findViewById(R.id.next).performClick();
		// With the new player's 50000 the store offer comes up instead of the buy dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(screen.findViewById(R.id.next).isEnabled());
		assertFalse(Util.hasCar(1));
		assertEquals(50000, PlayerInfo.getInfo().getMoney());
	}

	@Test
	public void ownedCarGoesOnToTheMaps() {
		SelectCar screen = Screens.open(SelectCar.class);
		// The new player's own car 0 is still selected, so Career leads on to SelectMap.
		Screens.click(screen, "Career");
		assertTrue(Screens.opened(screen).endsWith(".SelectMap"));
	}
}
