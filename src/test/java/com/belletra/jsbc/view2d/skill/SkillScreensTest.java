/*
 * Robolectric tests of the tool-shop and skill-upgrade screens, each starting from setUp's fresh
 * player. The unpaid cases and the cup test count on that player's 50000 coins. Prices follow from
 * the coin asserts rather than from constants.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SkillScreensTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	@Test
	public void toolIsBoughtAtItsPriceThenTooFewCoinsOffersTheStore() {
		PlayerInfo.getInfo().setMoney(300000);
		TasksAndTools screen = Screens.open(TasksAndTools.class);
		// From 300000 coins one missile leaves 60000, so the price is 240000. The count 4 is one
		// more than the 3 missiles a fresh player holds, which StoreBuyGoldTest's 3 + 5 also
		// assumes.
		screen.findViewById(R.id.task_missle_incl).performClick();
		assertEquals(4, Screens.reloaded().getItemMissile());
		assertEquals(60000, PlayerInfo.getInfo().getMoney());
		// With 60000 left, the second tap only opens an alert dialog and the missile count stays
		// 4.
		screen.findViewById(R.id.task_missle_incl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(4, Screens.reloaded().getItemMissile());
		screen.findViewById(R.id.task_start).performClick();
		assertTrue(Screens.opened(screen).contains(".RaceActivity"));
	}

	@Test
	public void skillUpgradeSpendsExactlyTheBalance() {
		// Exactly the 100000 that the skill 11 upgrade costs, so the test checks that an equal
		// balance is enough and that it ends at 0.
		PlayerInfo.getInfo().setMoney(100000);
		ToolsEnhance screen = Screens.open(ToolsEnhance.class);
		screen.findViewById(R.id.missleToolsAccImg).performClick();
		screen.findViewById(R.id.detailEnhance).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(1, saved.skillTree.getSkillLevel(11));
		assertEquals(0, saved.getMoney());
	}

	@Test
	public void tooFewCoinsForAnUpgradeIsNotPaidFor() {
		ToolsEnhance screen = Screens.open(ToolsEnhance.class);
		screen.findViewById(R.id.missleToolsAccImg).performClick();
		screen.findViewById(R.id.detailEnhance).performClick();
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(0, saved.skillTree.getSkillLevel(11));
		assertEquals(50000, saved.getMoney());
	}

	@Test
	public void cupRewardGrantsNoCarPartItDoesNotList() {
		GameDataLoader.loadMapRecords(RuntimeEnvironment.getApplication());
		for (ModelSave model : PlayerInfo.getInfo().map.get(0).getModelList()) {
			model.setRanking(2);
		}
		TasksAndTools screen = Screens.open(TasksAndTools.class);
		// Ranking 2 on every model of map 0 makes its cup reward due on opening. The expected
		// 50000 + 50000 is the fresh balance plus that reward, and all twelve fragments must stay
		// false.
		assertTrue(screen.cupDialog.isShowing());
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(50000 + 50000, saved.getMoney());
		assertArrayEquals(new boolean[12], saved.getFragments());
	}
}
