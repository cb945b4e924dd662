package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belletra.jsbc.main.AppInitializer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.net.NetworkHelper;
import com.belletra.net.service.NetworkService;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.StandIns;

/**
 * Test support: the game-server stand-in on a loopback port, the app's singletons cleared so each
 * test starts the app afresh, and the NetworkService run for the intents the app starts.
 */
class ServerSession {
	final StandIns servers = new StandIns();
	private final int port;
	private NetworkService service;

	ServerSession() throws Exception {
		port = servers.start(0);
		System.setProperty("jsbc.server", "127.0.0.1:" + port);
		resetApp();
	}

	/** Clears the app's singletons, so the next activity initializes the app for this test. */
	static void resetApp() throws Exception {
		clear(AppInitializer.class, "initialized", false);
		clear(NetworkHelper.class, "instance", null);
		clear(PersisitenceHelper.class, "instance", null);
		clear(Class.forName("com.belletra.jsbc.save.database.GameDataHelper"), "instance", null);
		PlayerInfo.reset();
		Challenge.pkType = 0;
		Challenge.networkAlertShown = false;
	}

	/**
	 * Closes the old value if it can be closed, then sets the field, so no open resource carries
	 * over to the next test.
	 */
	private static void clear(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		if (f.get(null) instanceof AutoCloseable)
			((AutoCloseable) f.get(null)).close();
		f.set(null, value);
	}

	void stop() {
		servers.stop();
		System.clearProperty("jsbc.server");
	}

	/** A request to the stand-in as another player's client sends it; returns the JSON text. */
	String request(String query) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + port + "/taskCmm?" + query).openStream();
		// The "\A" delimiter makes the whole reply a single token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** Runs the started NetworkService intents and the main looper until done() holds. */
	void await(BooleanSupplier done) throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Tries up to 250 times, 20 ms apart, about 5 s, then fails.
		for (int i = 0; i < 250; i++) {
			// Robolectric only records started services; each intent is handed to one
			// NetworkService that is built the first time one is needed.
			for (Intent intent; (intent = app.getNextStartedService()) != null;) {
				if (service == null)
					service = Robolectric.buildService(NetworkService.class).create().get();
				service.onStartCommand(intent, 0, 0);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("no answer from the server stand-in");
	}
}
