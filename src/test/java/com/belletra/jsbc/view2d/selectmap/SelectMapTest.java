/*
 * Robolectric tests that play the map-selection screen. Each starts from setUp's fresh player,
 * opens SelectMap through Screens and taps views by id or buttons by label. It then checks which
 * screen was started next and what the reloaded player save holds.
 */
package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	@Test
	public void chosenModelIsSavedAndLeadsToTheTools() {
		SelectMap screen = Screens.open(SelectMap.class);
		// One step right from the default map; the test expects the save to hold MAP_ID 1 and
		// MAP_ID_INDEX 3 afterwards.
		screen.findViewById(R.id.map_right_img).performClick();
		Screens.click(screen, "Next");
		assertTrue(Screens.opened(screen).endsWith(".TasksAndTools"));
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(1, saved.MAP_ID);
		assertEquals(3, saved.MAP_ID_INDEX);
	}

	@Test
	public void mapNeedsItsCupsAndCupsAreNotGivenUnpaid() {
		SelectMap screen = Screens.open(SelectMap.class);
		screen.findViewById(R.id.map_top_right_btn).performClick();
		screen.findViewById(R.id.map_top_right_btn).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_lock).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cup_notice).getVisibility());
		// Billing is left unpaid in this test, so tapping Cups is expected to grant no cup.
		Screens.click(screen, "Cups");
		assertEquals(0, Screens.reloaded().getCup());
	}

	@Test
	public void okClosesTheCupRewardAndTheNextFollows() {
		// The loop reads map entries 0 and 1, so map data is loaded and synced before it. Ranking
		// every model of both maps then makes two cup rewards due when the screen opens.
		GameDataLoader.loadMapRecords(RuntimeEnvironment.getApplication());
		Util.syncMapSaves();
		for (int m = 0; m < 2; m++) {
			for (ModelSave model : PlayerInfo.getInfo().map.get(m).getModelList()) {
				model.setRanking(1);
			}
		}
		SelectMap screen = Screens.open(SelectMap.class);
		// Kept before the tap, since screen.rewardDialog is expected to be the next reward's
		// dialog afterwards.
		MessageDialog first = screen.rewardDialog;
		first.findViewById(R.id.dialog_center_button).performClick();
		assertFalse(first.isShowing());
		assertTrue(screen.rewardDialog.isShowing());
		assertEquals("恭喜你完成杯赛2，奖励0万金币。",
				((TextView) screen.rewardDialog.findViewById(R.id.msg)).getText().toString());
	}
}
