/*
 * Drives RenvengeSelectItem, the item page between the lobby and a PK race, then the race and its
 * result page. awaitRace and raceToFinish are static and shared with ChallengeTest. revengeOnCarol
 * builds a ChallengeTest by hand, so it calls startServer itself, and each test that uses it calls
 * stopServer at its end. Which side wins comes from the cars: car 5 against car 0 wins and car 0
 * against car 5 loses. The won and lost tests then check the upload of ranks, the prizes and the
 * way back to the lobby.
 */
package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belletra.f3d.context.GameController;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityTest;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.lxlx.car.jskb8ol.R;

import java.time.Duration;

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
		// Polls for at most 200 rounds of 20 ms sleep plus a looper idle, and returns null if no
		// race was started by then.
		for (int i = 0; i < 200 && race == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			race = shadowOf(item).getNextStartedActivity();
		}
		return race;
	}

	/** Runs the PK race until its result page shows the given view. */
	static RaceActivity raceToFinish(Intent race, int pageView) {
		RaceActivity activity = Robolectric.buildActivity(RaceActivity.class, race).setup().get();
		GameController renderer = RaceActivityTest.begin(activity);
		// Advances one frame at a time for at most 400 frames until the result page shows the
		// view. Only reaching the FINISH state as well passes the check below.
		for (int i = 0; i < 400 && activity.findViewById(pageView) == null; i++)
			RaceActivityTest.frames(renderer, 1);
		assertEquals(Race.State.FINISH, RaceActivityTest.race(activity).getState());
		return activity;
	}

	/** Carol, driving the given car, beats me; from the lobby's revenge list I take her on and tap Next. */
	private static Intent revengeOnCarol(ChallengeTest lobby, int carolCar, int myCar) throws Exception {
		// JUnit does not run the @Before of a hand-built ChallengeTest, so the server is started
		// here.
		lobby.startServer();
		lobby.open();
		lobby.openRevengeList(lobby.beatenByCarol(carolCar));
		// The pk intent comes from the revenge list, so the item page opens as a revenge.
		RenvengeSelectItem item = Robolectric.buildActivity(RenvengeSelectItem.class, lobby.pk("Carol")).setup().get();
		// The car is set after the page is built and before Next, so the race uses it.
		PlayerInfo.getInfo().CAR_ID = myCar;
		item.findViewById(R.id.next).performClick();
		// Next starts the race at once, so no countdown wait is needed.
		return shadowOf(item).getNextStartedActivity();
	}

	@Test
	public void countingGoldPadsWithLeadingZeros() {
		// as the result page counts up to 800 gold: 5 is shown in 3 digits as 005
		LinearLayout gold = new LinearLayout(RuntimeEnvironment.getApplication());
		// Three digits for the value 5 must show two padding zeros ahead of the 5.
		Util.showNumberImages(gold, RuntimeEnvironment.getApplication(), 3, 5, 50);
		String[] shown = new String[gold.getChildCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = drawable(shadowOf(gold.getChildAt(i).getBackground()).getCreatedFromResId());
		assertArrayEquals(new String[] { drawable(Util.getGoldNumRes(0)), drawable(Util.getGoldNumRes(0)),
				drawable(Util.getGoldNumRes(5)) }, shown);
	}

	private static String drawable(int id) {
		// Entry names instead of raw ids make a failed array comparison readable.
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
	}

	@Test
	public void wonRevengeAppliesThePrizesAndPutsMeBackAboveCarol() throws Exception {
		ChallengeTest lobby = new ChallengeTest();
		// Carol's car 0 against the player's car 5 gives the player the win.
		Intent next = revengeOnCarol(lobby, 0, 5);
		int me = lobby.challenge.listShower.currentChallenger.mId, carol = lobby.find("Carol").mId;
		int missiles = PlayerInfo.getInfo().getItemMissile();
		RaceActivity race = raceToFinish(next, R.id.queding);
		// Carol's prize at rank 3 (800 missiles) and an attribute prize; the upload puts me back above her
		assertEquals(missiles + 800, PlayerInfo.getInfo().getItemMissile());
		// Both bounds are inclusive.
		assertTrue(PlayerInfo.getInfo().spacialattr >= 30 && PlayerInfo.getInfo().spacialattr <= 34);
		lobby.session.await(() -> lobby.session.servers.game.rankOf(me) == 3);
		// Carol drops one place to fourth.
		assertEquals(4, lobby.session.servers.game.rankOf(carol));

		// OK shows once every prize is revealed; the page has no Back
		View ok = race.findViewById(R.id.queding);
		assertEquals(View.INVISIBLE, ok.getVisibility());
		assertNull(race.findViewById(R.id.finish_back));
		// Two seconds of looper time let every prize reveal play out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, ok.getVisibility());
		ViewGroup slots = (ViewGroup) race.findViewById(R.id.two);
		for (int i = 0; i < slots.getChildCount(); i++)
			assertEquals(View.VISIBLE, slots.getChildAt(i).getVisibility());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Challenge.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
		// OK returns to the lobby on the revenge list.
		assertEquals(1, Challenge.pkType);
		race.finish();
		// Stopped here because JUnit does not call this hand-built object's @After.
		lobby.stopServer();
	}

	@Test
	public void lostRevengeGoesBackAndTheNextRevengeWaitsTwoMinutes() throws Exception {
		ChallengeTest lobby = new ChallengeTest();
		// my first car against Carol's fastest: the page shows Back, and no OK or prize slots
		RaceActivity race = raceToFinish(revengeOnCarol(lobby, 5, 0), R.id.finish_back);
		assertNull(race.findViewById(R.id.queding));
		assertNull(race.findViewById(R.id.two));
		race.findViewById(R.id.finish_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(race).getNextStartedActivity();
		assertEquals(Challenge.class.getName(), back.getComponent().getClassName());
		race.finish();

		// back in the revenge list, a second tap on Carol starts nothing, not even the busy tip
		lobby.open(back);
		lobby.session.await(() -> lobby.find("Carol") != null);
		lobby.tapPk("Carol");
		shadowOf(Looper.getMainLooper()).idle();
		// The busy tip stays hidden, so the tap was not sent and refused; it was not sent at all.
		assertEquals(View.INVISIBLE, lobby.challenge.findViewById(R.id.challenge_cannot_pk).getVisibility());
		assertFalse(lobby.challenge.isFinishing());
		assertNull(shadowOf(lobby.challenge).getNextStartedActivity());
		lobby.stopServer();
	}

	@Test
	public void itemsFuelCountdownPkRaceAndWinUploaded() throws Exception {
		// No lobby here: the intent is built by hand with the npc, player and pkid extras the
		// lobby would set.
		ServerSession session = new ServerSession();
		session.servers.game.addPlayer("alice", "Alice", 300, 7, 1);
		ChallengerInfo npc = new ChallengerInfo(), me = new ChallengerInfo();
		npc.mId = session.servers.game.addPlayer("bob", "Bob", 200, 5, 1);
		npc.mName = "Bob";
		me.mId = session.servers.game.addPlayer("me", "me", 100, 0, 0);
		me.mName = "me";
		// The player's client challenges Bob at rank 2, and the reply's pkid goes into the intent.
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
		// Each tap toggles the missile's tick.
		assertEquals(View.VISIBLE, tick.getVisibility());
		missile.performClick();
		assertEquals(View.INVISIBLE, tick.getVisibility());
		// an award's description pops up under it
		item.findViewById(R.id.ibAngry).performClick();
		assertEquals(View.VISIBLE, item.findViewById(R.id.rlAwardDescripe).getVisibility());

		Intent race = awaitRace(item);
		// Starting the race uses one unit of fuel.
		assertEquals(oil - 1, PlayerInfo.getInfo().getOil());
		assertEquals(View.VISIBLE, item.findViewById(R.id.djs).getVisibility());
		// The class name only has to begin with RaceActivity's name.
		assertTrue(race.getComponent().getClassName().startsWith(RaceActivity.class.getName()));
		GameData data = race.getParcelableExtra("gameData");
		assertEquals(RaceMode.MULIT, data.getDescriptor().mode);
		// The race carries the pkid, so its result page can upload against this PK.
		assertEquals(pkid, data.getChallengeRaceInfo().pkid);

		// the race runs to the challenge finish page, which uploads the win (cmd 3): places swap
		RaceActivity activity = raceToFinish(race, R.id.queding);
		session.await(() -> session.servers.game.rankOf(me.mId) == 2);
		// Bob falls to third as the player takes second.
		assertEquals(3, session.servers.game.rankOf(npc.mId));
		assertNull(activity.findViewById(R.id.finish_back)); // a won page has no Back, Tune or Buy
		assertNull(activity.findViewById(R.id.finish_buy));
		activity.findViewById(R.id.queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Challenge.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.finish();
		// This test started the session itself, so it stops it too.
		session.stop();
	}
}
