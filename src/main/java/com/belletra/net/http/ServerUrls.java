package com.belletra.net.http;

/**
 * 开放的url
 */
public class ServerUrls {

	/**
	 * The server address setting: system property "jsbc.server" as host:port (e.g.
	 * 127.0.0.1:8080) replaces the scheme and host of a server url. Unset, the url is kept.
	 */
	public static String withServer(String url) {
		String server = System.getProperty("jsbc.server");
		if (url == null || server == null || server.length() == 0)
			return url;
		return url.replaceFirst("^[a-z]+://[^/]+", "http://" + server);
	}

	/**
	 * Maps a message tag to its endpoint. Several tags share one endpoint. An unlisted tag gives
	 * null. Each URL already holds "?ver=...", which the "&"-prefixed query relies on.
	 */
	public static String getUrl(int msgid) {
		String address = null;
		switch (msgid) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
		case 11:
		case 12:
			address = "http://game-server.example:8080/taskCmm?ver=V141110";
			break;
		case 1001:
			address = "http://game-server.example:8080/regAcc?ver=V141110";
			break;
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1007:
		case 1008:
			address = "http://game-server.example:8080/behRep?ver=V141110";
			break;
		case 1201:
			address = "http://game-server.example:8080/getCfg?ver=V141110";
			break;
		case 1301:
		case 1302:
			address = "http://game-server.example:8080/noticeCmm?ver=V141110";
			break;
		case 1401:
			address = "http://game-server.example:8080/payGift?ver=V141110";
			break;
		}
		return withServer(address);
	}

}
