/*
 * Drives MainActivity through the Screens helpers, starting from a new player set up before each
 * test. The tests check which pages and dialogs appear, the coins and flags in the saved player
 * read back with Screens.reloaded, and the reward7day and tries shared preferences. A new player's
 * 50000 coins are the base that every money assertion starts from.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// Gives each test a fresh saved player, so gifts and coins from one test do not carry into
		// the next.
		Screens.newPlayer();
	}

	@Test
	public void newPlayerGiftThenSevenDayRewardPaysDayOne() {
		MainActivity main = Screens.open(MainActivity.class);
		// The begin page stays hidden while the new-player gift is offered.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		Screens.click(main, "Gift");
		// Claiming the gift clears the flag in the saved player, not just in memory.
		assertFalse(Screens.reloaded().mNewPlayerGift);
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		Dialog reward = ShadowDialog.getLatestDialog();
		assertTrue(reward.isShowing());
		reward.findViewById(R.id.parkge_getgold).performClick();
		// Lets the UI work posted over the next 5 s run before the coins are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Worked example: the new player's 50000 plus the 100000 day-one reward.
		assertEquals(50000 + 100000, Screens.reloaded().getMoney());
		assertEquals("1", main.getSharedPreferences("reward7day", 0).getString("day", null));
	}

	@Test
	public void loginTimeThatDoesNotParseCountsAsTodaySoNoSevenDayReward() {
		// With the gift already taken, the activity goes straight to the seven-day check.
		PlayerInfo.getInfo().mNewPlayerGift = false;
		RuntimeEnvironment.getApplication().getSharedPreferences("reward7day", Context.MODE_PRIVATE).edit()
				.putString("day", "1").putString("login", "2026/12/13 10:00").commit();
		MainActivity main = Screens.open(MainActivity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		// The unparsable login time counts as today, so no reward dialog appears and the day stays
		// "1".
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("1", main.getSharedPreferences("reward7day", 0).getString("day", null));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		PlayerInfo.getInfo().mNewPlayerGift = false;
		MainActivity main = Screens.open(MainActivity.class);
		// Pairs of button text and the simple class name of the screen that button should start.
		String[][] buttons = { { "Skills", "ToolsEnhance" }, { "Store", "StoreBuyGold" },
				{ "Settings", "Set" }, { "Help", "Help" }, { "About", "About" },
				{ "Luck draw", "LuckDrawActivity" }, { "Start", "SelectCar" } };
		for (String[] b : buttons) {
			Screens.click(main, b[0]);
			// The leading dot makes the whole simple name match, so "Set" cannot match a longer
			// class name that merely ends in Set.
			assertTrue(b[0], Screens.opened(main).endsWith("." + b[1]));
		}
		// After the loop, whose last button is Start, the main activity is finishing.
		assertTrue(main.isFinishing());
	}

	@Test
	public void shortRedeemCodeIsRefusedAndCounted() {
		PlayerInfo.getInfo().mNewPlayerGift = false;
		MainActivity main = Screens.open(MainActivity.class);
		Screens.click(main, "Redeem");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The redeem dialog's input is located by searching its decor view, not by id.
		EditText code = find((ViewGroup) dialog.getWindow().getDecorView());
		// A three-character code is refused before any coins are credited.
		code.setText("AB1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("兑换码无效, 请重新输入兑换码.", ShadowToast.getTextOfLatestToast());
		// The refusal is counted in the tries preferences, and the coins stay at the new player's
		// 50000.
		assertEquals(1, main.getSharedPreferences("tries", 0).getInt("TryTimes", 0));
		assertEquals(50000, Screens.reloaded().getMoney());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitSavesThePlayerBeforeTheProcessEnds() {
		PlayerInfo.getInfo().mNewPlayerGift = false;
		MainActivity main = Screens.open(MainActivity.class);
		PlayerInfo.getInfo().setMoney(1234);
		Screens.click(main, "Exit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Turns System.exit into a SecurityException carrying the status. checkPermission is empty
		// so that every other check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The neutral button is the exit choice; its handler is expected to end the process.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if no exit was attempted.
			throw new AssertionError("the game did not end");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			// Removes the manager whatever happened, so other tests can exit normally.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		// The 1234 coins set before exiting were saved before the exit call.
		assertEquals(1234, Screens.reloaded().getMoney());
	}

	/**
	 * Depth-first search that returns the first EditText under the group, or null if there is
	 * none.
	 */
	private static EditText find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof EditText) {
				return (EditText) v;
			}
			if (v instanceof ViewGroup && find((ViewGroup) v) != null) {
				return find((ViewGroup) v);
			}
		}
		return null;
	}
}
