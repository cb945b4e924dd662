/*
 * Tracks foreground play time across onResume and onPause and holds session facts that
 * CrashReporter reads. onResume opens a timing segment and, after a pause of an hour or more,
 * records a new login through PersisitenceHelper; onPause adds the segment to accumulatedNanos and
 * stamps pausedAt; getElapsedSeconds joins both. It also maps activity classes to display names
 * and derives a level number from Util.hasItem and Util.isOwned checks.
 */
package com.belletra.jsbc.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.dataeye.DataEyeAgent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

/**
 * 游戏时长
 * 
 */
public class GameTimer {

	public static boolean newPlayer = false;

	/**
	 * Sum of closed foreground segments, in nanoseconds.
	 */
	private static long accumulatedNanos = 0;

	/**
	 * Start of the current segment; 0 until the first onResume.
	 */
	private static long startNanos = 0;

	/**
	 * Time of the last onPause; 0 while running or before any pause.
	 */
	private static long pausedAt = 0;

	public static boolean firstRace = false;

	private static String currentActivityName = "none";

	/**
	 * Stores the converted name back; converting again changes nothing, since display names match
	 * no key.
	 */
	public static String getCurrentActivityName() {
		currentActivityName = toDisplayName(currentActivityName);
		return currentActivityName;
	}

	private static String describeRace(RaceDescriptor raceDescriptor) {
		return raceDescriptor.toString();
	}

	/**
	 * Names not listed come back unchanged.
	 */
	private static String toDisplayName(String activityName) {
		if (activityName.equals("MainActivity")) {
			activityName = "主菜单";
		} else if (activityName.equals("RaceActivity")) {
			activityName = "比赛中";
		} else if (activityName.equals("SelectCar")) {
			activityName = "选车";
		} else if (activityName.equals("SelectMap")) {
			activityName = "选赛道";
		} else if (activityName.equals("TasksAndTools")) {
			activityName = "选装备";
		}
		return activityName;
	}

	public static void updateActivityName(Activity activity) {
		Class<? extends Activity> clz = activity.getClass();
		String activityName = clz.getName();
		// The greedy pattern removes everything through the last dot, e.g. a.b.MainActivity
		// becomes MainActivity and a.b.Outer$Inner becomes Outer$Inner.
		activityName = activityName.replaceAll(".*\\.", "");
		currentActivityName = activityName;
	}

	public static void onResume(Context context) {
		startNanos = System.nanoTime();
		if (pausedAt != 0) {
			// Integer division truncates, so a gap of 3599.9 s does not count but 3600 s does.
			if ((System.nanoTime() - pausedAt) / 1000000000 >= 60 * 60) {
				// 离开超过1小时,重新记录登录
				PersisitenceHelper instance = PersisitenceHelper.getInstance();
				long cycleId = instance.getCycleId();
				instance.updateLogin((int) cycleId);
			}
		}
		// Clearing pausedAt lets getElapsedSeconds count the running segment again.
		pausedAt = 0;
		DataEyeAgent.onResume(context);
	}

	public static String getCurrentRaceDescription() {
		return describeRace(GameSession.getInstance().getRaceState().getDescriptor());
	}

	public static void onPause(Context context) {
		// Closes the current segment, e.g. resumed at 10 s and paused at 70 s adds 60 s.
		accumulatedNanos += (System.nanoTime() - startNanos);
		pausedAt = System.nanoTime();
		DataEyeAgent.onPause(context);
	}

	public static int getRaceLevel() {
		int level;
		// Before a GameSession exists the level comes from the player's car, otherwise from the
		// track checks.
		if (GameSession.isUninitialized()) {
			level = computeCarLevel();
		} else {
			level = computeTrackLevel();
		}

		return level;
	}

	/**
	 * Sends the device's memory class as a string under one distribution key.
	 */
	public static void reportMemoryClass(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		Map args = EventSender.mapOf("分布", String.valueOf(memoryClass));
		Report.eventSender.send(context.getApplicationContext(), "APP内存上限", args);
	}

	public static float getElapsedSeconds() {
		// E.g. 120 s accumulated while 30 s into a running segment gives 150.0.
		long elapsed = accumulatedNanos;
		// While paused, the segment before the pause is already in accumulatedNanos.
		if (startNanos > 0 && pausedAt == 0) {
			//没停过
			elapsed += (System.nanoTime() - startNanos);
		}
		return elapsed / 1000000000f;
	}

	// 取满足条件的最高等级
	private static int computeTrackLevel() {
		// Later hits overwrite earlier ones, e.g. hasItem(0) and isOwned(1) true with the rest
		// false gives 5.
		int level = 1;
		if (Util.hasItem(0))
			level = 2;
		if (Util.isOwned(2))
			level = 3;
		if (Util.hasItem(2))
			level = 4;
		if (Util.isOwned(1))
			level = 5;
		if (Util.hasItem(1))
			level = 6;
		if (Util.isOwned(3))
			level = 7;
		if (Util.hasItem(3))
			level = 8;
		return level;
	}

	private static int computeCarLevel() {
		// Starts at 1 and adds 1 if Util.hasItem(CAR_ID), then 2 per id step for ids 1 to 7; e.g.
		// CAR_ID 3 with the item gives 1 + 1 + 6 = 8, and other ids add nothing.
		int level = 1;
		if (Util.hasItem(PlayerInfo.getInfo().CAR_ID))
			level++;

		// 按照每辆车依序+2来定
		switch (PlayerInfo.getInfo().CAR_ID) {
		case 1:
			level += 2;
			break;
		case 2:
			level += 4;
			break;
		case 3:
			level += 6;
			break;
		case 4:
			level += 8;
			break;
		case 5:
			level += 10;
			break;
		case 6:
			level += 12;
			break;
		case 7:
			level += 14;
			break;
		}
		return level;
	}
}
