package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenvengeSelectItemTest {

	@Test
	public void itemsFuelCountdownAndPkRaceStart() throws Exception {
		ServerSession.resetApp();
		ChallengerInfo npc = new ChallengerInfo(), me = new ChallengerInfo();
		npc.mId = 2;
		npc.mName = "Bob";
		me.mId = 3;
		me.mName = "me";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenvengeSelectItem.class)
				.putExtra("npc", npc).putExtra("player", me).putExtra("pkid", 9L);
		RenvengeSelectItem item = Robolectric.buildActivity(RenvengeSelectItem.class, intent).setup().get();
		int oil = PlayerInfo.getInfo().getOil();

		View missile = item.findViewById(R.id.revenge_item_right_missile);
		View tick = item.findViewById(R.id.revenge_item_right_missile_gou);
		missile.performClick();
		assertEquals(View.VISIBLE, tick.getVisibility());
		missile.performClick();
		assertEquals(View.INVISIBLE, tick.getVisibility());

		item.countdown = 2;
		Intent race = null;
		for (int i = 0; i < 200 && race == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			race = shadowOf(item).getNextStartedActivity();
		}
		assertEquals(oil - 1, PlayerInfo.getInfo().getOil());
		assertEquals(View.VISIBLE, item.findViewById(R.id.djs).getVisibility());
		assertTrue(race.getComponent().getClassName().startsWith(RaceActivity.class.getName()));
		GameData data = race.getParcelableExtra("gameData");
		assertEquals(RaceMode.MULIT, data.getDescriptor().mode);
		assertEquals(9L, data.getChallengeRaceInfo().pkid);
	}
}
