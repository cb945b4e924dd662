/*
 * Starts the game-server and redeem-server stand-ins on one loopback port:
 *   java -cp target/classes:<gson jar> server.StandIns [port] [state.json]
 * state.json (optional): {"players":[{"username","name","power","car","grade"}], "tasks":[Tasks
 * JSON], "notice":"text", "gifts":[{"identifier","num","count"}], "codes":["AB12C"]}.
 * The game reaches it with -Djsbc.server=127.0.0.1:<port>.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandIns {

	public final GameServer game = new GameServer();
	public final RedeemServer redeem = new RedeemServer();
	private HttpServer server;

	/** Starts both on 127.0.0.1:port (0 picks a free port) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		game.register(server);
		redeem.register(server);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandIns s = new StandIns();
		if (args.length > 1) {
			JsonObject state = JsonParser.parseReader(new FileReader(args[1])).getAsJsonObject();
			if (state.has("players"))
				for (JsonElement e : state.getAsJsonArray("players")) {
					JsonObject p = e.getAsJsonObject();
					s.game.addPlayer(p.get("username").getAsString(), p.get("name").getAsString(), p.get("power").getAsInt(), p.get("car").getAsInt(), p.get("grade").getAsInt());
				}
			if (state.has("tasks"))
				for (JsonElement e : state.getAsJsonArray("tasks"))
					s.game.addTask(e.toString());
			if (state.has("notice"))
				s.game.setNotice(state.get("notice").getAsString());
			if (state.has("gifts"))
				for (JsonElement e : state.getAsJsonArray("gifts")) {
					JsonObject g = e.getAsJsonObject();
					s.game.addGift(g.get("identifier").getAsString(), g.get("num").getAsInt(), g.get("count").getAsInt());
				}
			if (state.has("codes"))
				for (JsonElement e : state.getAsJsonArray("codes"))
					s.redeem.addCode(e.getAsString());
		}
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-ins on 127.0.0.1:" + port);
	}
}
