/*
 * Runs the redeem flow against local servers from StandIns; the game finds their address in the
 * jsbc.server system property. The first time, a code added on the server pays 5000000 coins. The
 * second time it pays nothing and leaves the try counter alone, while an unknown code raises that
 * counter by one.
 */
package com.belletra.jsbc.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

	private final StandIns servers = new StandIns();

	@After
	public void stop() {
		servers.stop();
		System.clearProperty("jsbc.server");
	}

	/**
	 * Puts the code in a fresh EditText and calls the confirm listener directly. It then waits up
	 * to 400 × 25 ms = 10 s while the request is pending, running the main looper each turn so the
	 * answer posted there gets handled.
	 */
	private static void confirm(RedeemDialog dialog, String code) throws Exception {
		EditText input = new EditText(dialog.activity);
		input.setText(code);
		new ConfirmClickListener(dialog, input).onClick(dialog.redeemDialog, 0);
		for (int i = 0; i < 400 && dialog.requesting; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aHeldCodeAddsCoinsOnceThenIsRefusedAndAWrongCodeCountsATry() throws Exception {
		// The port that start returns goes into the address.
		System.setProperty("jsbc.server", "127.0.0.1:" + servers.start(0));
		servers.redeem.addCode("AB12C");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Skills, the player reset and the player load run before the money is read, so the
		// baseline comes from a freshly loaded player.
		SkillRegistry.init();
		PlayerInfo.reset();
		GameDataLoader.initPlayerInfo(activity);
		int coins = PlayerInfo.getInfo().getMoney();
		RedeemDialog dialog = new RedeemDialog(activity);

		dialog.showRedeemDialog();
		confirm(dialog, "AB12C");
		assertEquals(coins + 5000000, PlayerInfo.getInfo().getMoney());
		// Waits up to 10 s for the server to record the code as used, so the second attempt meets
		// a used code.
		for (int i = 0; i < 400 && !servers.redeem.isUsed("AB12C"); i++)
			Thread.sleep(25);

		dialog.showRedeemDialog();
		confirm(dialog, "AB12C");
		assertEquals(coins + 5000000, PlayerInfo.getInfo().getMoney());
		// Refusing an already used code does not count as a try.
		assertEquals(0, dialog.getTryTimes());
		confirm(dialog, "ZZ99Z");
		assertEquals(1, dialog.getTryTimes());
	}
}
