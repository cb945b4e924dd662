/*
 * Runs a ranking request through NetworkHelper and NetworkService against local servers under
 * Robolectric and checks that the JSON answer reaches the receiver registered for tag 2.
 * Robolectric only records the service start, so the test builds the service and feeds it each
 * started intent by hand. The server address travels through the jsbc.server system property, and
 * the helper singleton is cleared after each test.
 */
package com.belletra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belletra.net.service.NetworkService;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private final StandIns servers = new StandIns();

	@After
	public void stop() throws Exception {
		servers.stop();
		// Cleared so no later test reads the address of the servers just stopped.
		System.clearProperty("jsbc.server");
		// the next test's application gets its own NetworkHelper
		Field instance = NetworkHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void aRankingRequestReachesTheGameServerAndItsJsonComesBack() throws Exception {
		JSONObject got = rankingAnswer(1, false);

		assertEquals("0", got.getString("code"));
		JSONArray top = got.getJSONArray("top");
		assertEquals("Ace", top.getJSONObject(0).getString("name"));
		assertEquals(2, top.getJSONObject(1).getInt("rank"));
		assertTrue(top.getJSONObject(1).has("me"));
	}

	@Test
	public void aRequestCancelledBeforeItStartsLetsTheRepeatedOneRun() throws Exception {
		assertEquals("0", rankingAnswer(2, true).getString("code"));
	}

	/**
	 * Sends the ranking request (tag 2) the given number of times in a row and waits for its answer;
	 * with the sending thread busy the requests wait, so a repeated one cancels them before they start.
	 */
	private JSONObject rankingAnswer(int times, boolean sendingThreadBusy) throws Exception {
		// The port returned by start becomes part of the address the network code reads from
		// jsbc.server.
		System.setProperty("jsbc.server", "127.0.0.1:" + servers.start(0));
		servers.game.addPlayer("rival", "Ace", 900, 3, 1);
		Application app = RuntimeEnvironment.getApplication();
		NetworkHelper.createSingleton(app);
		final JSONObject[] got = new JSONObject[1];
		NetworkHelper.getInstance().registerReceiver2(2, (id, json) -> got[0] = json);
		for (int i = 0; i < times; i++) {
			NetworkHelper.getInstance().sendList(new JSONObject().put("cmd", "0").put("username", "me"), 2);
		}

		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NetworkService.class.getName(), start.getComponent().getClassName());
		NetworkService service = Robolectric.buildService(NetworkService.class, start).create().get();
		// The first intent goes in with start id 1; the loop below delivers each further started
		// intent with ids 2, 3 and so on.
		service.onStartCommand(start, 0, 1);
		CountDownLatch busy = new CountDownLatch(1);
		if (sendingThreadBusy) {
			((ExecutorService) field(field(field(service, "sendManager"), "executor"), "threadPool")).submit(() -> {
				busy.await();
				return null;
			});
		}
		for (int i = 0; i < times; i++) {
			service.onStartCommand(shadowOf(app).getNextStartedService(), 0, i + 2);
		}
		busy.countDown();
		// Polls up to 400 times at 25 ms, about 10 s, idling the main looper so answers posted to
		// it are delivered; with no answer it returns null.
		for (int i = 0; i < 400 && got[0] == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got[0];
	}

	/**
	 * Looks only in the owner's own class, since getDeclaredField does not search superclasses.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
