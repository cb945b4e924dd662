package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletra.f3d.context.GameController;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityTest;
import com.belletra.jsbc.play.Race;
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

	/** Shortens the item page's countdown and returns the race it starts. */
	static Intent awaitRace(RenvengeSelectItem item) throws Exception {
		item.countdown = 2;
		Intent race = null;
		for (int i = 0; i < 200 && race == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			race = shadowOf(item).getNextStartedActivity();
		}
		return race;
	}

	/** Runs the PK race until its finish page shows. */
	static RaceActivity raceToFinish(Intent race) {
		RaceActivity activity = Robolectric.buildActivity(RaceActivity.class, race).setup().get();
		GameController renderer = RaceActivityTest.begin(activity);
		for (int i = 0; i < 400 && RaceActivityTest.race(activity).getState() != Race.State.FINISH; i++)
			RaceActivityTest.frames(renderer, 1);
		RaceActivityTest.frames(renderer, 5);
		return activity;
	}

	@Test
	public void itemsFuelCountdownPkRaceAndWinUploaded() throws Exception {
		ServerSession session = new ServerSession();
		session.servers.game.addPlayer("alice", "Alice", 300, 7, 1);
		ChallengerInfo npc = new ChallengerInfo(), me = new ChallengerInfo();
		npc.mId = session.servers.game.addPlayer("bob", "Bob", 200, 5, 1);
		npc.mName = "Bob";
		me.mId = session.servers.game.addPlayer("me", "me", 100, 0, 0);
		me.mName = "me";
		String pk = session.request("cmd=2&who=" + me.mId + "&target=" + npc.mId + "&targetrank=2&type=0");
		long pkid = Long.parseLong(pk.replaceAll(".*\"pkid\":(\\d+).*", "$1"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenvengeSelectItem.class)
				.putExtra("npc", npc).putExtra("player", me).putExtra("pkid", pkid);
		RenvengeSelectItem item = Robolectric.buildActivity(RenvengeSelectItem.class, intent).setup().get();
		int oil = PlayerInfo.getInfo().getOil();
		PlayerInfo.getInfo().CAR_ID = 5; // the fastest car against the opponent's first one

		View missile = item.findViewById(R.id.revenge_item_right_missile);
		View tick = item.findViewById(R.id.revenge_item_right_missile_gou);
		missile.performClick();
		assertEquals(View.VISIBLE, tick.getVisibility());
		missile.performClick();
		assertEquals(View.INVISIBLE, tick.getVisibility());
		// an award's description pops up under it
		item.findViewById(R.id.ibAngry).performClick();
		assertEquals(View.VISIBLE, item.findViewById(R.id.rlAwardDescripe).getVisibility());

		Intent race = awaitRace(item);
		assertEquals(oil - 1, PlayerInfo.getInfo().getOil());
		assertEquals(View.VISIBLE, item.findViewById(R.id.djs).getVisibility());
		assertTrue(race.getComponent().getClassName().startsWith(RaceActivity.class.getName()));
		GameData data = race.getParcelableExtra("gameData");
		assertEquals(RaceMode.MULIT, data.getDescriptor().mode);
		assertEquals(pkid, data.getChallengeRaceInfo().pkid);

		// the race runs to the challenge finish page, which uploads the win (cmd 3): places swap
		RaceActivity activity = raceToFinish(race);
		session.await(() -> session.servers.game.rankOf(me.mId) == 2);
		assertEquals(3, session.servers.game.rankOf(npc.mId));
		activity.findViewById(R.id.queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Challenge.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.finish();
		session.stop();
	}
}
