/*
 * One request run as a queued task. It calls HttpRequester with POST when type is 1 and with GET
 * otherwise, posts the result to the handler with the tag as msg.what, and then asks the executor
 * to start the next task. The active flag lets cancel skip the request, or skip its delivery if
 * the request is already in flight.
 */
package com.belletra.net.service;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.belletra.f3d.debug.Logger;
import com.belletra.net.http.HttpRequester;
import com.belletra.net.http.ServerUrls;

/**
 * 网络消息
 */
class SendTask implements Runnable {

	final SendMessageManager manager;
	private boolean active;
	private Handler handler;// 接收响应结果的Handler
	private List data;
	public int tag;
	private int type;
	
	SendTask(SendMessageManager manager, Handler handler, List data,
			int tag,int type) {
		super();
		this.manager = manager;
		this.active = true;
		this.handler = handler;
		this.data = data;
		this.tag = tag;
		this.type = type;
	}

	public void cancel() {
		Logger.info(NetworkService.LOG_TAG, "cancel task:" + tag);
		active = false;
	}

	@Override
	public void run() {
		Logger.info(NetworkService.LOG_TAG, "now run send message task!");
		Message msg = Message.obtain();
		msg.what = tag;
		try {

			if (active) {
				String responseData = null;
				Logger.info(NetworkService.LOG_TAG, "begin send data....");
				if (type == 1) {
					responseData = new HttpRequester().requestByPost(
							ServerUrls.getUrl(tag), data);
				} else {
					responseData = new HttpRequester().requestByGet(
							ServerUrls.getUrl(tag), data);
				}

				Logger.info(NetworkService.LOG_TAG, "读取数据:" + responseData);
				msg.obj = responseData;
				msg.arg1 = 0;
				// Checked again because cancel may have run during the request; a cancelled task
				// still reaches runNextTask.
				if (handler != null && active) {
					Logger.info(NetworkService.LOG_TAG, "send message");
					handler.sendMessage(msg);
				}
			}else{
				Logger.info(NetworkService.LOG_TAG, "send message task has been cancel!");
			}
			

		} catch (Exception e) {
			// On an exception the message is still sent, with obj left null, so listeners are told
			// the request ended.
			if (handler != null) {
				handler.sendMessage(msg);
			}
			Logger.error(NetworkService.LOG_TAG, "send messge thread error:" + e);
		}

		// This runs after every outcome, so the queue keeps moving.
		manager.executor.runNextTask();
	}

}
