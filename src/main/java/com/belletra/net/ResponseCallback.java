/*
 * Called by ResponseReceiver with the numeric message id and the response JSON.
 */
package com.belletra.net;

import org.json.JSONObject;

/**
 * 消息回调
 */
public interface ResponseCallback {
	public void onResponse(int msgId, JSONObject jsonObject);
}
