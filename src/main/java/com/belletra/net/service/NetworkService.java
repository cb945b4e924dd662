/*
 * Started service, not bound, that receives commands as Intents and queues HTTP sends. A "list"
 * command carries the request pairs and a tag. onStartCommand passes them, together with the
 * ResponseHandler, to SendMessageManager, and the handler later broadcasts each response under
 * RUNWAY_SINGLE followed by the tag.
 */
package com.belletra.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import com.belletra.base.util.ParseUtils;

public class NetworkService extends Service {

	public final static String ACTION = "com.belletra.net.service.NetworkService";

	public final static String STOP_COMMAND = "stop";
	public final static String START_COMMAND = "create";
	public final static String CLAZ_COMMAND = "claz";
	public final static String SEND_LIST_COMMAND = "list";

	public final static String LOG_TAG = "NetworkHelper";

	// 广播Action前缀，后接消息TAG
	public final static String RUNWAY_SINGLE = "com.belletra.jsbc.network.";

	private SendMessageManager sendManager;

	private ResponseHandler responseHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs on the main thread, so the Handler binds to the main
		// looper and responses are broadcast from there.
		responseHandler = new ResponseHandler(this);
		sendManager = new SendMessageManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null Intent arrives when the system restarts this sticky service, and it is ignored.
		if (intent != null) {
			String type = intent.getStringExtra("type");

			// Requests with an empty type, START_COMMAND or STOP_COMMAND end here without queuing
			// any work.
			if (ParseUtils.isEmpty(type)) {
				return Service.START_STICKY;
			}

			if (START_COMMAND.equals(type)) {
				return Service.START_STICKY;
			}

			if (STOP_COMMAND.equals(type)) {
				return Service.START_STICKY;
			}

			// A missing tag becomes -1.
			int tag = intent.getIntExtra("tag", -1);

			if (CLAZ_COMMAND.equals(type)) {

			} else if (SEND_LIST_COMMAND.equals(type)) {// 发送列表数据

				List list = (List) intent.getSerializableExtra("list");
				sendManager.enqueue(responseHandler, list, tag, 0);
			}

		}
		return Service.START_STICKY;
	}

}
