/*
 * Queues send tasks on one executor so that enqueuing a request first cancels the running task
 * with the same tag and drops queued ones with that tag, then adds the new task.
 */
package com.belletra.net.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.belletra.f3d.debug.Logger;

/**
 * 发送消息管理类，维护一个队列
 */
public class SendMessageManager {

	TaskExecutor executor;

	public SendMessageManager() {
		super();
		Logger.info(NetworkService.LOG_TAG, "init SendMessageManager....");
		executor = new TaskExecutor();
	}

	

	/**
	 * 取消与该TAG相同的正在执行及排队中的任务
	 */
	private void cancelTasksByTag(int tag) {
		Logger.info(NetworkService.LOG_TAG, "cancelSendMsg tag:"+ tag);
		// The current task is cast to SendTask, so only SendTask instances are expected to run
		// here.
		if (executor.getCurrentTask() != null && executor.getFuture() != null) {
			if (((SendTask) executor.getCurrentTask()).tag == tag) {
				Logger.info(NetworkService.LOG_TAG, "cancel runnable:" + tag);
				// The task skips its request or drops its answer, and still runs the next task.
				((SendTask) executor.getCurrentTask()).cancel();
			}
		}
		// Matches are gathered first and removed after the loop, because removing from the list
		// inside the for-each would break the iteration.
		List<Runnable> needRemoveTasks = new ArrayList<Runnable>();
		
		// Scanning and removing under the list's lock keeps them atomic against other code
		// synchronized on it.
		synchronized (executor.getTasks()) {
		for (Runnable runnable : (List<Runnable>) executor.getTasks()) {
			if (runnable instanceof SendTask) {
				SendTask task = (SendTask) runnable;
				if (task.tag == tag) {
					task.cancel();
					needRemoveTasks.add(runnable);
				}
			}
		}

		for (Runnable removeTask : needRemoveTasks) {
			executor.getTasks().remove(removeTask);
		}
		}
	}

	/**
	 * @param handler
	 *            接收响应结果
	 * @param list
	 *            数据请求
	 * @param tag
	 *            消息TAG
	 * @param type
	 *            1为POST，其他为GET
	 */
	public void enqueue( Handler handler,
			List list, int tag,int type) {
		SendTask task = new SendTask(this, handler, list, tag,type);
		// Cancellation must come before adding, otherwise the new task, sharing the tag, would be
		// cancelled too.
		cancelTasksByTag(tag);
		executor.addTask2(task);
	}

}
