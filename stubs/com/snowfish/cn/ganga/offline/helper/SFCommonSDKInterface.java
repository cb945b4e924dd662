/*
 * Stand-in for the channel SDK (not obtainable): nothing to set up, and an exit asks no channel
 * dialog, so the exit is confirmed at once.
 */
package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;

public class SFCommonSDKInterface {
    public static void onInit(Activity activity) {
    }

    public static void onExit(Activity activity, SFGameExitListener listener) {
        listener.onGameExit(true);
    }
}
