/*
 * Broadcast receiver that acts only while Challenge.networkAlertShown is true and only for
 * connectivity-change actions. When an active, available network is found, it logs the network's
 * type name, shows the challenge list, reloads the challenge data and clears the flag. Later
 * broadcasts are then ignored until the flag is set again. With no usable network it only logs and
 * keeps the flag.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belletra.f3d.debug.Logger;

/**
 * 关于网络状态改变的广播接收器
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Challenge.networkAlertShown) {
			return;
		}
		String action = intent.getAction();
		if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}
		Logger.log("Challenge", "网络状态已经改变");
		ConnectivityManager connectivity = (ConnectivityManager) challenge.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if ((info != null) && info.isAvailable()) {
			String name = info.getTypeName();
			Logger.log("Challenge", "当前网络名称：" + name);
			challenge.showChallengeList();
			challenge.loadChallengeData();
			Challenge.networkAlertShown = false;
		} else {
			Logger.log("Challenge", "没有可用网络");
		}
	}

	final Challenge challenge;

	NetworkChangeReceiver(Challenge challenge) {
		this.challenge = challenge;
	}
}
