/*
 * Checks the luck draw screen opened from the main menu: a draw with enough money takes the price,
 * gives its prize and is saved, while too little money offers the store and leaves the counters
 * alone.
 */
package com.belletra.jsbc.view2d.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	private static LuckDrawActivity open() {
		// The "from" extra names the screen that Back returns to.
		return Screens.open(LuckDrawActivity.class, new Intent().putExtra("from", "MainActivity"));
	}

	@Test
	public void firstDrawCostsTheDailyPriceAndGivesItsPrize() {
		// The draw takes 100000 of this 150000.
		PlayerInfo.getInfo().setMoney(150000);
		LuckDrawActivity screen = open();
		screen.findViewById(R.id.luck_start).performClick();
		// Reading back the saved record shows the draw was stored, not just held in memory.
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(50000, saved.getMoney());
		// The new player's one big item becomes two.
		assertEquals(1 + 1, saved.getItemBig());
		assertEquals(1, saved.luckDrawCount);
	}

	@Test
	public void tooFewCoinsOffersTheStoreAndBackReturnsToTheMenu() {
		// The new player's 50000 is below the draw's price.
		LuckDrawActivity screen = open();
		screen.findViewById(R.id.luck_start).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(50000, PlayerInfo.getInfo().getMoney());
		assertEquals(0, PlayerInfo.getInfo().luckDrawCount);
		Screens.click(screen, "Back");
		assertTrue(Screens.opened(screen).endsWith(".MainActivity"));
	}
}
