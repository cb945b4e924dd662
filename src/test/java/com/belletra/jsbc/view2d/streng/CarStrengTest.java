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

	private static CarStreng open() {
		return Screens.open(CarStreng.class, new Intent().putExtra("index", 0).putExtra("type", "normal"));
	}

	@Test
	public void upgradeIsPaidFromTheCoinsAfterConfirming() {
		CarStreng screen = open();
		Screens.click(screen, "Next");
		screen.confirmDialog.findViewById(R.id.dialog_right_button).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		assertTrue(saved.streng.contains(0));
		assertEquals(0, saved.getMoney());
		Screens.click(screen, "Back");
		assertTrue(Screens.opened(screen).endsWith(".SelectCar"));
	}

	@Test
	public void tooFewCoinsAsksForCoinsAndUpgradesNothing() {
		PlayerInfo.getInfo().setMoney(10000);
		CarStreng screen = open();
		Screens.click(screen, "Next");
		assertNull(screen.confirmDialog);
		assertTrue(PlayerInfo.getInfo().streng.isEmpty());
		assertEquals(10000, PlayerInfo.getInfo().getMoney());
	}
}
