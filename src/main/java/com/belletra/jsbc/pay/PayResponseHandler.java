/*
 * On code 1401 it first unregisters the 1401 receiver, so one registration handles one response,
 * then passes the manager's current activity and the response JSON text to PlayerInfo.grantGivens;
 * other codes are ignored.
 */
package com.belletra.jsbc.pay;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.net.NetworkHelper;
import com.belletra.net.ResponseCallback;

import org.json.JSONObject;

class PayResponseHandler implements ResponseCallback {
	final PayManager manager;
	
	PayResponseHandler(PayManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResponse(int restype, JSONObject data) {
		switch (restype) {
			case 1401:
				NetworkHelper.getInstance().removeReceiver(1401);
				PlayerInfo.grantGivens(manager.activity,data.toString());
				break;
			default:
				break;
		}
	}
}
