/*
 * Bookkeeping map from message id to its BroadcastReceiver; it never registers anything with
 * Android itself, and NetworkHelper keeps the map and the real registration in step.
 */
package com.belletra.net;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册消息接受者
 */
public class ReceiverRegistry {

	protected Map receivers;
	protected final Context context;

	public ReceiverRegistry(Context context) {
		super();
		// A raw map keyed by boxed int ids, given an initial capacity of 128.
		receivers = new HashMap(128);
		this.context = context;
	}

	public final void register(int msgId, BroadcastReceiver receiver) {
		receivers.put(msgId, receiver);
	}

	public boolean isRegistered(int msgid) {
		return receivers.containsKey(msgid);
	}

	public BroadcastReceiver getReceiver(int msgid) {
		return (BroadcastReceiver) receivers.get(msgid);
	}

	protected final void unregister(int msgid) {
		receivers.remove(msgid);
	}
}
