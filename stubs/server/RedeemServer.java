/*
 * Stand-in for the redeem-code server (paths exchg and hasUse), which the game talks to and this
 * project doesn't have. A plain JDK HTTP server holding the codes it was configured with and which
 * of them are used: exchg answers {"re":"1"} for a held unused code, "2" for a used one and "0"
 * for any other; hasUse marks a held code used. Started by StandIns.main.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

public class RedeemServer {

	/** Held codes and whether each is used. */
	private final Map<String, Boolean> codes = new HashMap<String, Boolean>();

	public synchronized void addCode(String code) {
		codes.put(code, false);
	}

	public synchronized boolean isUsed(String code) {
		return Boolean.TRUE.equals(codes.get(code));
	}

	public void register(HttpServer server) {
		server.createContext("/exchg", exchange -> GameServer.reply(exchange, exchange(GameServer.query(exchange).get("cd"))));
		server.createContext("/hasUse", exchange -> GameServer.reply(exchange, markUsed(GameServer.query(exchange).get("cd"))));
	}

	private synchronized JsonObject exchange(String code) {
		JsonObject out = new JsonObject();
		Boolean used = codes.get(code);
		out.addProperty("re", used == null ? "0" : used ? "2" : "1");
		return out;
	}

	private synchronized JsonObject markUsed(String code) {
		JsonObject out = new JsonObject();
		boolean held = codes.containsKey(code);
		if (held)
			codes.put(code, true);
		out.addProperty("re", held ? "1" : "0");
		return out;
	}
}
