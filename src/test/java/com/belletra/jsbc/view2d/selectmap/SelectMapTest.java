package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {

	@Before
	public void setUp() {
		Screens.newPlayer();
	}

	@Test
	public void chosenModelIsSavedAndLeadsToTheTools() {
		SelectMap screen = Screens.open(SelectMap.class);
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
		Screens.click(screen, "Cups");
		assertEquals(0, Screens.reloaded().getCup());
	}
}
