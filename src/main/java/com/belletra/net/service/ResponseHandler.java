/*
 * Handler that turns each finished request into a broadcast within the app. The action is
 * RUNWAY_SINGLE followed by msg.what, the request tag, and msg.obj, the body string, is wrapped as
 * ParcelableJson in the "msg" extra.
 */
package com.belletra.net.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belletra.base.util.ParcelableJson;

class ResponseHandler extends Handler {

	final NetworkService service;// 服务

	ResponseHandler(NetworkService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage( Message msg) {
		ParcelableJson parcelableJson = new ParcelableJson((String)msg.obj);
		Intent intent = new Intent();
		// 设置广播机制
		intent.setAction(NetworkService.RUNWAY_SINGLE+msg.what);
		// Limiting the broadcast to this package keeps it to receivers in the app.
		intent.setPackage(service.getPackageName());
		intent.putExtra("msg", parcelableJson);
		service.sendBroadcast(intent);
	}

}
