/*
 * Drives the Challenge lobby activity under Robolectric against a game server on a loopback port
 * that each test seeds through session.servers.game, where Alice and Bob take the top two places
 * so the app's own player comes third. open() builds the lobby and waits in session.await, which
 * runs the NetworkService intents the app starts and idles the main looper until the first list
 * reply has been handled. The helpers find rows in the list adapter, learn the player's own id and
 * tap a row's PK button. pk() returns the intent the lobby started as it finished. The tests cover
 * the ranking, revenge and task lists, accepted and refused PKs, the reordering after a won PK,
 * renaming, task rewards, paid fuel and the offline retry. Challenge.pkType and the PlayerInfo
 * singleton are static, so ServerSession's constructor clears them before each test.
 */
package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.lxlx.car.jskb8ol.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import billing.BillingBackend;

/** The online PK lobby against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	/**
	 * Format arguments in order: id, title, rewardNum, status and the start date. The end time
	 * lies far ahead, so a task starting today stays current; String.format(TASK, 7, "Daily", 100,
	 * "1", today()) gives task 7 titled Daily, worth 100, status "1", starting at midnight today.
	 */
	private static final String TASK = "{\"id\":%d,\"title\":\"%s\",\"firstType\":\"1\",\"secondType\":\"11\","
			+ "\"thirdType\":\"1\",\"num\":\"1\",\"taskDesc\":\"d\",\"rewardType\":\"0\",\"rewardDesc\":\"r\","
			+ "\"rewardNum\":\"%d\",\"tipsType\":\"0\",\"isRandom\":\"0\",\"status\":\"%s\","
			+ "\"startTime\":\"%s 00:00:00\",\"endTime\":\"2099-12-31 00:00:00\"}";

	/**
	 * Package-visible so RenvengeSelectItemTest, which builds this class by hand, can reach the
	 * session and the lobby.
	 */
	ServerSession session;
	Challenge challenge;
	/**
	 * Kept so the next open() can destroy the lobby it replaces.
	 */
	private ActivityController<Challenge> lobby;

	@Before
	public void startServer() throws Exception {
		// The constructor starts the server, points the jsbc.server property at it and clears the
		// app's singletons, so it must run before any activity is built.
		session = new ServerSession();
		session.servers.game.addPlayer("alice", "Alice", 300, 7, 1);
		session.servers.game.addPlayer("bob", "Bob", 200, 5, 1);
	}

	@After
	public void stopServer() throws Exception {
		Thread.sleep(300); // let late replies reach the main looper before the next test's setup
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// Runs after the looper has drained, so no queued lobby callback still expects the server
		// or its property.
		session.stop();
	}

	void open() throws Exception {
		open(null);
	}

	/** Opens the lobby from the intent, if any; one opened before is destroyed first, as it is on the way to a race. */
	void open(Intent intent) throws Exception {
		if (lobby != null)
			lobby.destroy();
		// setup() takes the activity through create, start and resume.
		lobby = Robolectric.buildActivity(Challenge.class, intent).setup();
		challenge = lobby.get();
		// Fails the test if no list arrives within await's 250 rounds of about 20 ms each.
		session.await(() -> challenge.challengers != null);
	}

	ChallengerInfo find(String name) {
		// Searches the adapter's list, which is what the screen shows; it returns null while the
		// name is absent, which keeps await conditions polling.
		for (Object o : challenge.listShower.challengers)
			if (((ChallengerInfo) o).mName.equals(name))
				return (ChallengerInfo) o;
		return null;
	}

	int myId() {
		// The row with mType 1 is the player's own; -1 means the list holds no such row.
		for (Object o : challenge.challengers)
			if (((ChallengerInfo) o).mType == 1)
				return ((ChallengerInfo) o).mId;
		return -1;
	}

	private String today() {
		// Same date pattern as TASK's startTime, so a task built with it starts at local midnight
		// today and is already current.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	@Test
	public void rankingRevengeAndTaskListsLoad() throws Exception {
		session.servers.game.addTask(String.format(TASK, 7, "Daily", 100, "1", today()));
		open();
		// Alice was seeded with the top place, and the app's player ranks third behind Alice and
		// Bob.
		assertEquals(1, find("Alice").mRanking);
		assertEquals(3, challenge.listShower.currentChallenger.mRanking);
		// Tasks are fetched and stored asynchronously, so the test waits for the stored count
		// instead of reading it at once.
		session.await(() -> PersisitenceHelper.getInstance().getTasks().size() == 1);

		// a player below beats me: the next ranking brings the revenge notice, which opens the revenge list
		Dialog notice = beatenByCarol(0);
		// Carol rose from fourth to third over me, so both the beaten count and the places lost
		// read 1.
		assertEquals(1, PlayerInfo.getInfo().neededrevenge);
		assertEquals("Beaten 1 times, down 1 places. Revenge?",
				((android.widget.TextView) notice.findViewById(R.id.txtRevengeNum)).getText().toString());
		openRevengeList(notice);
		assertEquals(3, find("Carol").mRanking);
		// Waits for layout to give every list entry a child view.
		session.await(() -> challenge.listShower.listView.getChildCount() == challenge.listShower.challengers.size()); // each row shows

		challenge.findViewById(R.id.imgBtnNotice).performClick();
		// The notice button fills the task panel asynchronously; the condition first guards
		// against the list still being null.
		session.await(() -> challenge.taskPanel.challengeList != null && challenge.taskPanel.challengeList.size() == 1);
		assertEquals("Daily", ((com.belletra.jsbc.save.model.Tasks) challenge.taskPanel.challengeList.get(0)).getTitle());
	}

	/** Carol, below me and driving the given car, beats me; the lobby's PK button brings the revenge notice. */
	Dialog beatenByCarol(int car) throws Exception {
		// Added after the lobby loaded, so Carol sits fourth, below the player's third.
		int carol = session.servers.game.addPlayer("carol", "Carol", 100, car, 0);
		// Sent as Carol's client against the player's rank 3. The greedy regex keeps only the
		// digits after "pkid":, so a reply containing "pkid":5 yields "5".
		String pk = session.request("cmd=2&who=" + carol + "&target=" + myId() + "&targetrank=3&type=0");
		String pkid = pk.replaceAll(".*\"pkid\":(\\d+).*", "$1");
		// Reports Carol's win for that pkid, so the server swaps her place with the player's.
		session.request("cmd=3&who=" + carol + "&target=" + myId() + "&pkid=" + pkid + "&win=1");
		// The PK button reloads the ranking, and that reply brings up the revenge notice.
		challenge.findViewById(R.id.imgBtnPk).performClick();
		session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	void openRevengeList(Dialog notice) throws Exception {
		notice.findViewById(R.id.dialog_revenge).performClick();
		// pkType 1 marks the revenge list, and Carol's row shows once it has loaded.
		session.await(() -> Challenge.pkType == 1 && find("Carol") != null);
	}

	void tapPk(String name) {
		// The name must be in the shown list, since indexOf gives -1 otherwise.
		int row = challenge.listShower.challengers.indexOf(find(name));
		// Builds a fresh row through the adapter instead of using an on-screen child, so the click
		// works even before the list has laid that row out.
		challenge.listShower.getView(row, null, challenge.listShower.listView)
				.findViewById(R.id.challenge_item_btn).performClick();
	}

	/** Clicks the PK button on the named player's row and returns what the lobby started. */
	Intent pk(String name) throws Exception {
		tapPk(name);
		// The lobby finishes itself when it hands over to the item page, so finishing marks that
		// the PK was accepted.
		session.await(() -> challenge.isFinishing());
		return shadowOf(challenge).getNextStartedActivity();
	}

	@Test
	public void pkAnsweredZeroOpensItemSelectionAndALostPkBlocksNoOne() throws Exception {
		open();
		// Read before the lobby is reopened, for the later request against Bob.
		int bob = find("Bob").mId;
		Intent next = pk("Bob");
		assertEquals(RenvengeSelectItem.class.getName(), next.getComponent().getClassName());
		// The server numbers PKs from 1, so the next one below gets 2.
		assertEquals(1L, next.getLongExtra("pkid", 0));
		assertEquals("Bob", ((ChallengerInfo) next.getSerializableExtra("npc")).mName);

		// the race is lost, so the game uploads nothing: back in the lobby the next PK is accepted
		open();
		next = pk("Alice");
		assertEquals(2L, next.getLongExtra("pkid", 0));
		assertEquals("Alice", ((ChallengerInfo) next.getSerializableExtra("npc")).mName);
		// Carol's PK on Bob is accepted with code "0", showing the unanswered PK left Bob free.
		int carol = session.servers.game.addPlayer("carol", "Carol", 100, 0, 0);
		assertTrue(session.request("cmd=2&who=" + carol + "&target=" + bob + "&targetrank=2&type=0").contains("\"code\":\"0\""));
	}

	@Test
	public void pkRefusedByTheServerShowsTheTipAndTheLobbyGoesOn() throws Exception {
		open();
		View tip = challenge.findViewById(R.id.challenge_cannot_pk);
		assertEquals(View.INVISIBLE, tip.getVisibility());
		// Bob is already fighting another player: the server answers 13
		int carol = session.servers.game.addPlayer("carol", "Carol", 100, 0, 0);
		// This PK keeps Bob busy, so the lobby's own PK on him is refused.
		session.request("cmd=2&who=" + carol + "&target=" + find("Bob").mId + "&targetrank=2&type=0");
		tapPk("Bob");
		session.await(() -> tip.getVisibility() == View.VISIBLE);
		// After the refusal the lobby reloads, and Bob's row comes back with mState 1.
		session.await(() -> find("Bob") != null && find("Bob").mState == 1);
		assertTrue(!challenge.isFinishing());
		assertEquals(RenvengeSelectItem.class.getName(), pk("Alice").getComponent().getClassName());
	}

	@Test
	public void wonPkAgainstThePlayerAboveShowsThePlayerAboveIt() throws Exception {
		// Seeded before open(), so the player starts fourth.
		session.servers.game.addPlayer("carol", "Carol", 100, 0, 0);
		open();
		assertEquals(4, challenge.listShower.currentChallenger.mRanking);
		int me = myId(), carol = find("Carol").mId;
		PlayerInfo.getInfo().CAR_ID = 5; // the fastest car against the opponent's first one
		Intent items = pk("Carol");
		RenvengeSelectItem item = Robolectric.buildActivity(RenvengeSelectItem.class, items).setup().get();
		// Wins the race and stops on the result page that shows the OK button.
		RaceActivity race = RenvengeSelectItemTest.raceToFinish(RenvengeSelectItemTest.awaitRace(item), R.id.queding);
		// The win upload is asynchronous; the player moves from fourth to third.
		session.await(() -> session.servers.game.rankOf(me) == 3);
		race.findViewById(R.id.queding).performClick();
		// Runs the click's posted work so the page starts the lobby intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(race).getNextStartedActivity();
		race.finish();
		PlayerInfo.getInfo().pkGiftLostCount = 3; // three won PKs before gave no part

		// the lobby opens on the old order and swaps the two rows on screen before showing the new list
		open(back);
		// Each round advances the looper by 100 ms, so the on-screen swap can play out before the
		// new list replaces it.
		session.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			List<?> shown = challenge.listShower.challengers;
			return shown != null && shown.indexOf(challenge.listShower.currentChallenger) == 2;
		});
		assertEquals(me, ((ChallengerInfo) challenge.listShower.challengers.get(2)).mId);
		assertEquals(carol, ((ChallengerInfo) challenge.listShower.challengers.get(3)).mId);
		// this win gives a part, forced if the roll gave none, and the count of misses starts over
		assertFalse(Arrays.equals(new boolean[12], PlayerInfo.getInfo().getFragments()));
		assertEquals(0, PlayerInfo.getInfo().pkGiftLostCount);
	}

	private void rename(String name) {
		// The own row's index doubles as the position and the id of the item click.
		int me = challenge.listShower.challengers.indexOf(challenge.listShower.currentChallenger);
		// An item click on the own row opens the rename dialog, which getLatestDialog then
		// returns.
		challenge.listShower.listView.performItemClick(null, me, me);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.challenge_name)).setText(name);
		dialog.findViewById(R.id.dialog_right_button).performClick();
	}

	@Test
	public void firstRenameSendsTheNameAndGrantsMissiles() throws Exception {
		open();
		int id = myId();
		int missiles = PlayerInfo.getInfo().getItemMissile();
		// Before any rename the row shows the app's default user name.
		assertEquals(AppConstants.getUserName(), challenge.listShower.currentChallenger.mName);
		rename("Racer");
		session.await(() -> "Racer".equals(session.servers.game.nameOf(id)) && "Racer".equals(challenge.listShower.currentChallenger.mName));
		// The first rename gives 5 missiles.
		assertEquals(missiles + 5, PlayerInfo.getInfo().getItemMissile());

		rename("Racer2");
		session.await(() -> "Racer2".equals(challenge.listShower.currentChallenger.mName));
		// A second rename gives nothing more.
		assertEquals(missiles + 5, PlayerInfo.getInfo().getItemMissile());
	}

	@Test
	public void finishedTaskRewardIsClaimedOnce() throws Exception {
		// A status "3" task worth 1000 shows in the mailbox as a claimable reward.
		session.servers.game.addTask(String.format(TASK, 8, "Won", 1000, "3", today()));
		open();
		session.await(() -> PersisitenceHelper.getInstance().getAllRecords().size() == 1);
		int money = PlayerInfo.getInfo().getMoney();
		challenge.findViewById(R.id.mailbox_btn).performClick();
		assertEquals(1, challenge.taskPanel.challengeList.size());
		// The row view comes from the adapter, so the claim runs without a laid-out list.
		challenge.taskPanel.listView.performItemClick(challenge.taskPanel.getView(0, null, challenge.taskPanel.listView), 0, 0);
		assertEquals(money + 1000, PlayerInfo.getInfo().getMoney());
		challenge.findViewById(R.id.mailbox_btn).performClick();
		// After the claim, the reopened panel lists no task and the money stays where it was.
		assertEquals(0, challenge.taskPanel.challengeList.size());
		assertEquals(money + 1000, PlayerInfo.getInfo().getMoney());
	}

	@Test
	public void paidFuelTanksRefillTheFuel() throws Exception {
		open();
		int oil = PlayerInfo.getInfo().getOil();
		// With this flag every purchase is answered as paid; the finally block clears it again,
		// since it is static and would leak into later tests.
		BillingBackend.setPaidForTest(true);
		try {
			// Tapping the fuel area buys fuel; the wait ends on the first change of the oil count.
			challenge.findViewById(R.id.challenge_bg).performClick();
			session.await(() -> PlayerInfo.getInfo().getOil() != oil);
		} finally {
			BillingBackend.setPaidForTest(false);
		}
		assertEquals(oil + 10, PlayerInfo.getInfo().getOil());
	}

	@Test
	public void noNetworkShowsRetryThatLoadsTheList() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Built without open(), whose wait for the list would fail while offline.
		ActivityController<Challenge> controller = Robolectric.buildActivity(Challenge.class).setup();
		challenge = controller.get();
		View retry = challenge.findViewById(R.id.click_challenge_no_net);
		assertEquals(View.VISIBLE, retry.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		// With a connected Wi-Fi network in place, the retry button loads the list and hides
		// itself.
		retry.performClick();
		session.await(() -> challenge.challengers != null);
		assertEquals(View.GONE, retry.getVisibility());
		assertTrue(find("Alice") != null);
	}
}
