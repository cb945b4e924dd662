/*
 * Static lifecycle hooks that activities call from onCreate, onPause, onResume, onStop and
 * onDestroy. Each hook logs the activity's class name. The create and resume hooks also pass the
 * current activity to the game timer, the reporting trackers and both pay managers. A resume also
 * records GameTimer's race level as the tracker's level.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.thirdparty.report.Report;

public final class ActivityLifecycleHelper {
	
	/**
	 * Starts at 1, goes up on each pause and down on each resume.
	 */
	private static int pausedCount = 1;

	@SuppressWarnings("rawtypes")
	public static String getActivityName(Activity activity) {
		Class clazz = activity.getClass();
		return clazz.getName();
	}

	public static void playBgm2D() {
		MusicPlayer.getInstance().play(R.raw.game_2d, true);
	}

	public static void playBgm3D() {
		MusicPlayer.getInstance().play(R.raw.game_3d, true);
	}

	public static void logActivityCreate(Activity activity) {
		DebugLog.log(getActivityName(activity) + " onCreate");
		DebugLog.log("task id: " + activity.getTaskId());
		GameTimer.updateActivityName(activity);
		// Called on every logged create, not once per process.
		AppInitializer.init(activity);
		
		com.belletra.thirdparty.pay.PayManager.getInstance().setActivity(activity);
		com.belletra.jsbc.pay.PayManager.getInstance().setActivity(activity);
	}

	public static void logActivityDestroy(Activity activity) {
		DebugLog.log(getActivityName(activity) + " onDestory");
	}

	public static void logActivityPause(Activity activity) {
		DebugLog.log(getActivityName(activity) + " onPause");
		GameTimer.onPause(activity);
		Report.activityReporter.onPause(activity);
		pausedCount++;
	}

	public static void logActivityResume(Activity activity) {
		DebugLog.log(getActivityName(activity) + " onResume");
		GameTimer.updateActivityName(activity);
		GameTimer.onResume(activity);

		Report.activityReporter.onResume(activity);
		Report.userTracker.setActivity(activity);
		int raceLevel = GameTimer.getRaceLevel();
		DebugLog.log("set LV: " + raceLevel);
		Report.userTracker.setLevel(raceLevel);
		
		// Rebinding on resume keeps both pay managers pointed at the foreground activity after the
		// user returns from another screen.
		com.belletra.thirdparty.pay.PayManager.getInstance().setActivity(activity);
		com.belletra.jsbc.pay.PayManager.getInstance().setActivity(activity);
		pausedCount--;
	}

	public static void logActivityStop(Activity activity) {
		DebugLog.log(getActivityName(activity) + " onStop");
	}
}
