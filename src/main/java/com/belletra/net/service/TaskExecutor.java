/*
 * Runs tasks one at a time, first in, first out, on a single worker thread. addTask2 starts a task
 * at once when nothing is running and the queue is empty, and queues it otherwise. A finishing
 * task must call runNextTask, which clears the running flag and submits the head of the queue.
 * Example: adding A, B and C runs A and queues B and C; when A calls runNextTask, B starts and C
 * waits.
 */
package com.belletra.net.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.belletra.f3d.debug.Logger;

/**
 * 任务管理器
 */
public class TaskExecutor {


	private List tasks;

	/**
	 * Only runNextTask resets this flag, so a task that never calls it leaves every later task
	 * queued.
	 */
	private volatile boolean running = false;

	private Future currentFuture;

	private Runnable currentTask;

	private ExecutorService threadPool;

	public TaskExecutor() {
		super();
		tasks = new ArrayList();
		threadPool = Executors.newSingleThreadExecutor();
	}

	public List getTasks() {
		return tasks;
	}

	public void addTask2(Runnable task) {
		Logger.info(NetworkService.LOG_TAG, "addTask(runnable)...task size:"
				+ tasks.size() + " runing:" + running + " task type:"
				+ task.getClass());
		// The list is the lock, so a task added here and a task finishing in runNextTask cannot
		// both see an idle executor.
		synchronized (tasks) {
			if (tasks.isEmpty() && !running) {

				Logger.info(NetworkService.LOG_TAG, "taskList isEmpty,run it");
				running = true;
				currentTask = task;
				currentFuture = threadPool.submit(task);

			} else {
				tasks.add(task);
			}
		}
		Logger.info(NetworkService.LOG_TAG, "addTask(runnable) done... .task size:"
				+ tasks.size());
	}

	public void runNextTask() {
		Logger.info(NetworkService.LOG_TAG, "runTask()...task size:" + tasks.size());
		synchronized (tasks) {
			this.running = false;
			this.currentFuture = null;
			if (!tasks.isEmpty()) {
				Runnable runnable = (Runnable) tasks.get(0);
				tasks.remove(0);
				this.running = true;
				currentTask = runnable;
				currentFuture = threadPool.submit(runnable);
			}
		}
		Logger.info(NetworkService.LOG_TAG, "runTask()...done task size:" + tasks.size());
	}

	/**
	 * Null between tasks, once runNextTask has found the queue empty.
	 */
	public Future getFuture() {
		return currentFuture;
	}

	public Runnable getCurrentTask() {
		return currentTask;
	}

}
