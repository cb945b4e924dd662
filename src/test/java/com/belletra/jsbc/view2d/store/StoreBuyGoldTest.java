package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	@Test
	public void itemPackIsPaidFromTheCoins() {
		PlayerInfo.getInfo().setMoney(100000);
		StoreBuyGold store = Screens.open(StoreBuyGold.class);
		Screens.click(store, "missile");
		store.dialog.findViewById(R.id.dialog_right_button).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(3 + 5, saved.getItemMissile());
		assertEquals(0, saved.getMoney());
	}

	@Test
	public void tooFewCoinsAndUnpaidCoinPacksChangeNothing() {
		StoreBuyGold store = Screens.open(StoreBuyGold.class);
		Screens.click(store, "big");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Screens.click(store, "Buy 4");
		assertEquals(50000, PlayerInfo.getInfo().getMoney());
		assertEquals(1, PlayerInfo.getInfo().getItemBig());
	}
}
