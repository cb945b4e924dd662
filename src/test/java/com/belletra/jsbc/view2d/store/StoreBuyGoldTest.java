/*
 * Robolectric tests of the coin store. Item packs are paid with coins; coin packs go through
 * BillingBackend, which answers unpaid unless a test sets it paid.
 */
package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import billing.BillingBackend;

@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	/**
	 * The paid flag is static, so it is reset after each test to keep a paid answer from leaking
	 * into the next one.
	 */
	@After
	public void unpaid() {
		BillingBackend.setPaidForTest(false);
	}

	@Test
	public void itemPackIsPaidFromTheCoins() {
		PlayerInfo.getInfo().setMoney(100000);
		StoreBuyGold store = Screens.open(StoreBuyGold.class);
		Screens.click(store, "missile");
		store.dialog.findViewById(R.id.dialog_right_button).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		// A fresh player's 3 missiles plus the pack's 5. All 100000 coins go, so the pack costs
		// exactly that.
		assertEquals(3 + 5, saved.getItemMissile());
		assertEquals(0, saved.getMoney());
	}

	@Test
	public void tooFewCoinsAndUnpaidCoinPacksChangeNothing() {
		StoreBuyGold store = Screens.open(StoreBuyGold.class);
		Screens.click(store, "big");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The fresh 50000 coins are too few for big, and with billing unpaid, buying coins leaves
		// both the coins and the big item count of 1 unchanged.
		Screens.click(store, "Buy 4");
		assertEquals(50000, PlayerInfo.getInfo().getMoney());
		assertEquals(1, PlayerInfo.getInfo().getItemBig());
	}

	@Test
	public void confirmingTooFewCoinsBuysTheFirstCoinPack() {
		BillingBackend.setPaidForTest(true);
		StoreBuyGold store = Screens.open(StoreBuyGold.class);
		Screens.click(store, "big");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the purchase posted to the main looper before the balance is read. The
		// expected gain is the requirement of item 304.
		ShadowLooper.idleMainLooper();
		assertEquals(50000 + ItemManager.getInstance().getItemInfo(304).requirement,
				Screens.reloaded().getMoney());
	}
}
