/*
 * Client-side entry to the background NetworkService: it starts the service, sends request lists
 * to it as Intents, and manages one broadcast receiver per message id. createSingleton must run
 * before getInstance, which otherwise throws; it also creates the static ReceiverRegistry that
 * registerReceiver2 and removeReceiver consult. Responses come back as broadcasts whose action is
 * NetworkService.RUNWAY_SINGLE followed by the id, which the filter built in registerReceiver2
 * matches.
 */
package com.belletra.net;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.Serializable;

import org.json.JSONObject;

import com.belletra.f3d.debug.Logger;
import com.belletra.base.util.JsonUtils;
import com.belletra.net.service.NetworkService;

/**
 * 网络通信帮助类，处理进行网络通信
 */
public class NetworkHelper {

	private static NetworkHelper instance;

	protected Context context;

	// 消息接收者管理器
	public static ReceiverRegistry receiverRegistry;

	private NetworkHelper(final Context context) {
		super();

		this.context = context;
		Intent service = new Intent(context, NetworkService.class);
		service.putExtra("type", NetworkService.START_COMMAND);
		this.context.startService(service);

	}

	public static NetworkHelper getInstance() {
		if (instance == null)
			throw new RuntimeException(
					"should call NetworkHelper.createSingleton() first!");
		return instance;
	}

	public static void createSingleton(final Context context) {
		Logger.info(NetworkService.LOG_TAG, "NetworkHelper createSingleton");
		// Later calls are ignored, so the first context passed is the one kept.
		if (instance == null) {
			instance = new NetworkHelper(context);
			receiverRegistry = new ReceiverRegistry(context);

		}
	}

	/**
	 * 删除广播接收者
	 */
	public void removeReceiver(int msgid) {
		// An unknown id is a no-op; unregistering goes through the application context because
		// registration used it too.
		if (receiverRegistry.isRegistered(msgid)) {
			context.getApplicationContext().unregisterReceiver(
					receiverRegistry.getReceiver(msgid));
			receiverRegistry.unregister(msgid);
		}
	}

	/**
	 * 注册一个广播消息接受者
	 */
	public void registerReceiver2(int msgid, ResponseCallback callback) {
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NetworkService.RUNWAY_SINGLE + msgid);

		// A second registration for the same id keeps the first receiver and drops the new
		// callback.
		if (!receiverRegistry.isRegistered(msgid)) {
			ResponseReceiver receiver = new ResponseReceiver(this, callback);
			receiverRegistry.register(msgid, receiver);
			// From Android 13 (TIRAMISU) the receiver is registered as not exported, so only
			// broadcasts from inside the app reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.getApplicationContext().registerReceiver(receiver,
						intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getApplicationContext()
						.registerReceiver(receiver, intentFilter);
			}
		}

	}

	public void sendList(JSONObject data, int tag) {
		Intent service = new Intent(context, NetworkService.class);

		// The parameter list is cast to Serializable so it can ride in the Intent; the tag later
		// picks the server url and names the response broadcast.
		service.putExtra("list", (Serializable) JsonUtils.toParamList(data));
		service.putExtra("type", NetworkService.SEND_LIST_COMMAND);
		service.putExtra("tag", tag);
		context.startService(service);

	}

}
