/*
 * Broadcast receiver that turns a NetworkService response broadcast back into a callback. It
 * recovers the numeric message id from the action suffix and passes on the JSON carried in the
 * "msg" extra.
 */
package com.belletra.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletra.f3d.debug.Logger;
import com.belletra.base.util.ParcelableJson;
import com.belletra.base.util.ParseUtils;
import com.belletra.net.service.NetworkService;

/**
 * 消息处理接 接收者
 */
class ResponseReceiver extends BroadcastReceiver {

	private final ResponseCallback callback;

	final NetworkHelper helper;

	ResponseReceiver(final NetworkHelper photoDialog,
			final ResponseCallback callback) {
		super();
		this.helper = photoDialog;
		this.callback = callback;

	}

	@Override
	public void onReceive(final Context context, final Intent intent) {

		if (intent.getAction().contains(NetworkService.RUNWAY_SINGLE)) {
			// Example: the action "com.belletra.jsbc.network.1201" leaves "1201", which
			// ParseUtils.toInt turns into 1201.
			String msgid = intent.getAction().substring(
					(NetworkService.RUNWAY_SINGLE).length());
			ParcelableJson parcelableJson = (ParcelableJson) intent
					.getParcelableExtra("msg");
			callback.onResponse(ParseUtils.toInt(msgid),
					parcelableJson.getJson());
			Logger.info(NetworkService.LOG_TAG, "parcelableJson = "
					+ parcelableJson.toString());

		}
	}
}
