/*
 * Collects app-wide values once: screen size and density from ScreenInfo, swapped so the width is
 * the larger side, and a random user name kept in shared preferences across launches. Call init
 * with a Context before reading the fields or getUserName; until then the sizes are 0 and the name
 * is empty, and repeat init calls do nothing.
 */
package com.belletra.jsbc.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.device.ScreenInfo;

import java.util.UUID;

/**
 * 系统常量
 */
public class AppConstants {
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

	private static boolean initialized = false;

	private static String userName = "";

	public static String getUserName() {
		return userName;
	}

	public static void init(Context context) {
		if (!initialized) {
			loadScreenInfo(context);
			logConstants();
			initialized = true;
			loadUserName(context);
		}
	}

	/**
	 * 保证宽不小于高，必要时交换宽高
	 */
	private static void swapScreenSize() {
		// Example: 1080 x 1920 becomes width 1920, height 1080; equal or landscape sizes are left
		// as they are.
		if (screenWidth < screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
	}

	private static void loadUserName(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"client_preferences", Context.MODE_PRIVATE);
		// Only the first run creates a name; later runs read back the stored one.
		if (sharedPref.contains("user_name")) {
			userName = sharedPref.getString("user_name", "");
			Logger.log("Constant", "get user name from shared preferences:"
					+ userName);
		} else {
			userName = generateUserName();
			Logger.log("Constant", "create mUserName:" + userName);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("user_name", userName);
			Logger.log("Constant", "save mUserName to shared preferences:"
					+ userName);
			editor.commit();
		}
	}

	private static String generateUserName() {
		UUID uuid = UUID.randomUUID();
		// A UUID string without its four dashes leaves 32 hex characters.
		return uuid.toString().replaceAll("-", "");
	}

	private static void loadScreenInfo(Context context) {
		ScreenInfo.init(context);
		screenDensity = ScreenInfo.getInstance().getDensity();
		screenWidth = ScreenInfo.getInstance().getWidth();
		screenHeight = ScreenInfo.getInstance().getHeight();
		swapScreenSize();
	}

	private static void logConstants() {
		DebugLog.log("---------------constant info--------------- ");
		DebugLog.log("screen width: " + screenWidth);
		DebugLog.log("screen height: " + screenHeight);
		DebugLog.log("screen density: " + screenDensity);
		DebugLog.log("---------------constant info end--------------- ");
	}
}
