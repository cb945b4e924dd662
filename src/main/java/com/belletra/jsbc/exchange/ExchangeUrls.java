/*
 * Builds the exchange and has-used URLs by appending the app name and code to fixed query strings
 * without URL encoding, then passing them through ServerUrls.withServer.
 */
package com.belletra.jsbc.exchange;

import com.belletra.net.http.ServerUrls;

public class ExchangeUrls {
	public static String buildHasUseUrl(String app, String code) {
		return ServerUrls.withServer("http://redeem-server.example:8080/hasUse?ptid=WY&ver=1.36&app="
				+ app + "&cd=" + code);
	}

	public static String buildExchangeUrl(String app, String code) {
		return ServerUrls.withServer("http://redeem-server.example:8080/exchg?ptid=WY&ver=1.36&app="
				+ app + "&cd=" + code);
	}
}
