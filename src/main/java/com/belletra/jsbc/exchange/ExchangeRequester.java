/*
 * Calls the redeem server: exchange sends a code and returns the reply's "re" field as an int, and
 * reportExchange marks a code used and ignores the reply. Both block on the network.
 */
package com.belletra.jsbc.exchange;

import com.belletra.base.util.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRequester {

	public int exchange(String app, String code) {
		// Stays -1 when there is no 200 reply or the JSON cannot be parsed, which RedeemDialog
		// shows as a network error.
		int result = -1;

		String url = ExchangeUrls.buildExchangeUrl(app, code);
		System.out.println("url:" + url);

		String returnStr = new HttpRequester().httpGet(url);

		if (returnStr != null) {
			try {
				JSONObject reJObj = new JSONObject(returnStr);
				result = ParseUtils
						.toInt(reJObj.getString("re"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("mResult:" + result);
		return result;
	}

	public void reportExchange(String app, String code) {
		String url = ExchangeUrls.buildHasUseUrl(app, code);
		System.out.println("url:" + url);
		new HttpRequester().httpGet(url);
	}

}
