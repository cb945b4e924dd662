package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;
import com.lxlx.car.jskb8ol.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each race mode run in RaceActivity from the GameData the menus hand to GameLauncher. The test
 * does the GL thread's part by calling the game's renderer: surface created and changed, then one
 * frame per 200 ms of clock, running the UI thread's queue after each frame.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {

	private ActivityController<RaceActivity> controller;
	private RaceActivity activity;
	private GameController renderer;
	private Activity menu;

	/** Starts the race of the map's model as TasksAndTools does (every item type equipped). */
	private void start(int map, int model) {
		Screens.newPlayer();
		menu = Robolectric.buildActivity(Activity.class).setup().get();
		AppInitializer.init(menu);
		PlayerInfo.getInfo().MAP_ID = map;
		PlayerInfo.getInfo().MAP_ID_INDEX = model;
		GameData data = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		int[] types = { 2, 1, 5, 4, 3 };
		EquipItem[] items = new EquipItem[types.length];
		for (int i = 0; i < types.length; i++) {
			items[i] = new EquipItem(types[i], Util.getItemCount(types[i]), true);
		}
		data.getPlayerData().setEquipItemInfo(new EquipItemInfo(items));
		GameLauncher.startRace(menu, data);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		controller = Robolectric.buildActivity(RaceActivity.class, intent).setup();
		activity = controller.get();
		renderer = begin(activity);
	}

	/** Runs a started race activity through its first frame and the countdown (the PK race test uses it too). */
	public static GameController begin(RaceActivity activity) {
		GameController renderer = activity.getGameContext().getGameController();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		// After the first frame onReady puts the HUD and the countdown up.
		frames(renderer, 1);
		assertNotNull(activity.findViewById(R.id.game_start));
		// The countdown draws on its own surface thread; its end sends 3501 and frees the HUD.
		GameLauncher.sendCancelMessage();
		GameViewManager.getInstance().resumeRace();
		frames(renderer, 1);
		assertEquals(Race.State.START, race(activity).getState());
		return renderer;
	}

	private void frames(int count) {
		frames(renderer, count);
	}

	public static void frames(GameController renderer, int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Frames until the race has finished (at most the given count). */
	private void runToFinish(int maxFrames) {
		for (int i = 0; i < maxFrames && race().getState() != Race.State.FINISH; i++) {
			frames(1);
		}
		frames(5);
		assertEquals(Race.State.FINISH, race().getState());
	}

	private Race race() {
		return race(activity);
	}

	public static Race race(RaceActivity activity) {
		try {
			Field f = RaceScene.class.getDeclaredField("race");
			f.setAccessible(true);
			return (Race) f.get(activity.getGameContext().getScene().getCurrent());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private View page(String text) {
		View found = findText(activity.findViewById(R.id.view_2d), text);
		assertNotNull("no view showing " + text, found);
		return found;
	}

	@After
	public void finish() {
		if (controller != null && !activity.isFinishing()) {
			activity.finish();
		}
		if (controller != null) {
			controller.pause().stop().destroy();
			// the in-memory save outlives the test: a big-item bonus set here must not reach other classes
			CarSpecialAttrSystem.resetCarAttr();
		}
	}

	@Test
	public void normalRaceEndsOnTheResultPageRecordsTheRankAndGoesBackToTheMaps() {
		start(1, 1);
		int before = PlayerInfo.getInfo().getMoney();
		runToFinish(400);
		int rank = playerRank();
		assertTrue("rank " + rank, rank >= 1 && rank <= 3);
		page("第" + rank + "名");
		page("获得第一名");
		// the rank is saved as the model's best and pays the model's coins
		PlayerInfo.Info saved = Screens.reloaded();
		assertEquals(rank, Util.getModelLevel(1, 1));
		assertEquals(before + Util.getRankingValue(1, 1, rank), saved.getMoney());
		page("返回").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(SelectMap.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		SelectMap maps = Screens.open(SelectMap.class);
		assertEquals(View.VISIBLE, maps.findViewById(R.id.map_left_ranking).getVisibility());
	}

	private int playerRank() {
		return ((ScoreComponent) race().getResourceLoader().mainEntity.getComponent(ComponentType.SCORE)).rank;
	}

	@Test
	public void eliminateRaceDropsTheLastCarAtEachIntervalThenEnds() {
		start(1, 2);
		runToFinish(120);
		int out = 0;
		for (com.belletra.f3d.entity.Entity npc : race().getResourceLoader().entities) {
			AIComponent ai = (AIComponent) npc.getComponent(ComponentType.AI);
			if (ai != null && ai.isEnabled()) { // RankingRace marks an eliminated car this way
				out++;
			}
		}
		// three intervals: the last car drops at each, unless the player is last (then it ends)
		assertTrue(out >= 1);
		assertTrue(playerRank() >= 1);
		page("第" + playerRank() + "名");
	}

	@Test
	public void timingRaceEndsWithTheLapWithinTheTimeLimit() {
		start(1, 3);
		runToFinish(400);
		// the lap within the limit with more than 10 s left ranks first
		assertEquals(1, playerRank());
		page("名");
	}

	@Test
	public void goldRaceRunsOutOfTimeAndTheUnpaidOffersLeadToTheFinishPanel() {
		start(2, 1);
		int before = PlayerInfo.getInfo().getMoney();
		for (int i = 0; i < 400 && race().getState() != Race.State.FINISH; i++) {
			frames(1);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && d.findViewById(R.id.dialog_right_button) != null) {
				// revive, then double gold: both ask for payment and get the unpaid answer
				d.findViewById(R.id.dialog_right_button).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		frames(5);
		assertEquals(Race.State.FINISH, race().getState());
		assertNotNull(activity.findViewById(R.id.view_2d));
		assertTrue(PlayerInfo.getInfo().getMoney() >= before);
	}

	@Test
	public void pauseResumeAndRestartFromThePauseMenu() throws Exception {
		start(1, 1);
		frames(10);
		activity.onBackPressed();
		frames(1);
		assertEquals(GameController.GameState.PAUSE, renderer.getState());
		assertEquals(Race.State.PAUSE, race().getState());
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		assertNull(menu.findViewById(R.id.two)); // a normal race's pause has no challenge prize slots
		menu.findViewById(R.id.dialog_game_continue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(1);
		assertEquals(Race.State.START, race().getState());
		frames(10);
		assertTrue(race().getTimeTracker().stats.time > 0);

		activity.onBackPressed();
		frames(1);
		// restart waits on the UI thread until the GL thread has reset the race
		final boolean[] stop = { false };
		Thread gl = new Thread() {
			public void run() {
				while (!stop[0]) {
					renderer.onDrawFrame(null);
				}
			}
		};
		gl.start();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_again).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		stop[0] = true;
		gl.join();
		assertEquals(Race.State.STOP, race().getState());
		assertEquals(0, race().getTimeTracker().stats.time);
	}

	@Test
	public void missileUsedFromTheItemPanel() {
		useMissileWithBigItemBonus(0);
	}

	@Test
	public void missileUsedWithABigItemBonusSpendsAMissileAndKeepsTheBonus() {
		useMissileWithBigItemBonus(1);
	}

	/** Clicks the missile button with the given big-item bonus: a missile is spent, never the bonus. */
	private void useMissileWithBigItemBonus(int bonus) {
		start(1, 1);
		PlayerInfo.getInfo().setExtraBigSpecialCarAttribute(bonus);
		int missiles = PlayerInfo.getInfo().getItemMissile();
		frames(5);
		activity.findViewById(R.id.click_missile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(10);
		assertEquals(missiles - 1, PlayerInfo.getInfo().getItemMissile());
		assertEquals(bonus, PlayerInfo.getInfo().getExtraBigSpecialCarAttribute());
		assertEquals(1, race().getTimeTracker().stats.missileCount);
	}

	@Test
	public void raceRunsOnAfterARefusedItemPurchase() {
		start(1, 1);
		frames(5);
		PlayerInfo.getInfo().setItemMissile(0);
		activity.findViewById(R.id.click_missile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(1);
		assertEquals(GameController.GameState.RUNNING, renderer.getState());
		long time = race().getTimeTracker().stats.time;
		frames(5);
		assertTrue(race().getTimeTracker().stats.time > time);
	}

	@Test
	public void raceRunsOnWhenThePlayerIsAimedAtAndHitAndHitsBack() {
		start(1, 1);
		frames(5);
		Entity player = race().getResourceLoader().mainEntity;
		Entity npc = race().getResourceLoader().entities[1];
		// as an NPC's TargetRule sends them: a missile and a mine aimed at the player
		use(1, npc, player);
		use(2, npc, player);
		// and the player's missile at the NPC
		use(1, null, npc);
		frames(30);
		assertEquals(Race.State.START, race().getState());
		assertTrue(race().getTimeTracker().stats.hitCount > 0);
		assertTrue(race().getTimeTracker().stats.perfectHitCount > 0);
	}

	@Test
	public void npcMissileIsNotAimedAtThePlayerInFirstPlace() {
		start(1, 1);
		frames(1);
		// the player leaves the grid first, with the NPCs close behind and facing it
		assertEquals(1, playerRank());
		Entity player = race().getResourceLoader().mainEntity;
		// an NPC's missile with no target: the race picks one for it
		use(1, race().getResourceLoader().entities[1], null);
		frames(1);
		assertNull(race().queryValue(130, new Object[] { player }));
	}

	private static void use(int item, Entity caster, Entity target) {
		SkillContext use = new SkillContext();
		use.index = item;
		use.caster = caster;
		use.target = target;
		use.active = target == null; // as a TargetRule sends it: no target means the race aims it
		GameLauncher.sendRaceData(use);
	}
}
