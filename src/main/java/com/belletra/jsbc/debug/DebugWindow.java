/*
 * Shows a floating overlay window from a Service and refreshes it on a background thread until it
 * is told to close. startDebugWindow and stopDebugWindow both reach onStartCommand, which tells
 * start from stop by the intent action. A plain start inflates the layout using the subclass
 * getters, adds it to the WindowManager, loads labels, creates the main-thread Handler and starts
 * the loop. The loop calls tick() and then sleeps getUpdateInterval() for as long as running is
 * true, so subclasses compute on that thread and post UI work through handler. Once a close intent
 * clears running, the loop ends and removes the view through handler.
 */
package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.util.ThreadUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class DebugWindow extends Service {
	private WindowManager.LayoutParams layoutParams;

	protected View view;

	protected DecimalFormat format;

	protected Handler handler;
	/**
	 * Set true on the first start and false by the close intent; the worker checks it before each
	 * tick, so the window stops within about one update interval after close.
	 */
	boolean running;

	abstract int getGravity();

	abstract long getUpdateInterval();

	protected abstract int getLayoutId();

	protected abstract int getHeight();

	protected abstract int getWidth();

	protected abstract int getX();

	protected abstract int getY();

	protected abstract void loadStrings();

	protected abstract void tick();

	public static void stopDebugWindow(Context context, Class clz) {
		DebugLog.log("disable debug window");
		Intent i = new Intent();
		i.setClass(context.getApplicationContext(), clz);
		i.setAction("close");
		context.startService(i);
		DebugLog.log("send msg to stop service");
	}

	public static void startDebugWindow(Context context, Class clz) {
		Intent i = new Intent();
		i.setClass(context.getApplicationContext(), clz);
		context.startService(i);
	}

	private void removeView() {
		// Posted to the main-thread handler because the view was added on that thread, while this
		// is called from the worker thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				((WindowManager) getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE)).removeView(view);

			}
		});
	}

	private void addView2() {
		WindowManager windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		windowManager.addView(view, layoutParams);

		// Subclasses use this for their numbers: "####0.00" with HALF_UP turns 3.456 into "3.46"
		// and 0.5 into "0.50".
		format = new DecimalFormat("####0.00");
		format.setRoundingMode(RoundingMode.HALF_UP);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log("debug window on create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.log("debug window onStartCommand");
		// A start with no action, as sent by startDebugWindow, opens the window; the running check
		// makes repeated starts do nothing while it is up.
		if (intent == null || intent.getAction() == null) {
			if (!running) {
				running = true;
				createLayout();
				addView2();
				loadStrings();
				// handler must exist before startThread, since the first tick may already post
				// through it; created in a service callback, it is bound to the main looper.
				handler = new Handler();
				startThread();
			}
		}
		else if (intent.getAction().equals("close")) {
			running = false;
			DebugLog.log("stop service");
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	private void createLayout() {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		view = inflater.inflate(getLayoutId(), null);
		view.setEnabled(false);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;

		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

		layoutParams.gravity = getGravity();
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		layoutParams.x = getX();
		layoutParams.y = getY();
		layoutParams.width = getWidth();
		layoutParams.height = getHeight();
	}

	private void startThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 循环刷新，直到收到关闭指令
				while (running) {
					tick();
					ThreadUtil.sleep(getUpdateInterval());
				}
				removeView();
				DebugLog.log("debug window thread stop!");
				// 通知等待窗口关闭的线程
				synchronized (MemProfilingWindow.class) {
					MemProfilingWindow.class.notifyAll();
				}
			}
		}).start();
	}

}
