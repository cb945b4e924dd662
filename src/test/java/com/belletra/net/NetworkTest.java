package com.belletra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belletra.net.service.NetworkService;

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
	public void stop() {
		servers.stop();
		// Clears the address so later tests do not reach the stopped server.
		System.clearProperty("jsbc.server");
	}

	@Test
	public void aRankingRequestReachesTheGameServerAndItsJsonComesBack() throws Exception {
		// Port 0 asks for any free port, and the address uses the port that start returns.
		System.setProperty("jsbc.server", "127.0.0.1:" + servers.start(0));
		servers.game.addPlayer("rival", "Ace", 900, 3, 1);
		Application app = RuntimeEnvironment.getApplication();
		NetworkHelper.createSingleton(app);
		final JSONObject[] got = new JSONObject[1];
		// Receiver id 2 matches the id given to sendList, so the answer reaches this callback.
		NetworkHelper.getInstance().registerReceiver2(2, (id, json) -> got[0] = json);
		NetworkHelper.getInstance().sendList(new JSONObject().put("cmd", "0").put("username", "me"), 2);

		// Robolectric only records startService, so the test builds the service and drives it
		// itself.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NetworkService.class.getName(), start.getComponent().getClassName());
		NetworkService service = Robolectric.buildService(NetworkService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		// The first command queues a second start of the service, and it is handled with start id
		// 2.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		// Polls for up to 400 × 25 ms = 10 s, idling the main looper so the callback posted there
		// can run.
		for (int i = 0; i < 400 && got[0] == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("0", got[0].getString("code"));
		JSONArray top = got[0].getJSONArray("top");
		assertEquals("Ace", top.getJSONObject(0).getString("name"));
		assertEquals(2, top.getJSONObject(1).getInt("rank"));
		// The player named "me" in the request is second and carries the "me" flag.
		assertTrue(top.getJSONObject(1).has("me"));
	}
}
