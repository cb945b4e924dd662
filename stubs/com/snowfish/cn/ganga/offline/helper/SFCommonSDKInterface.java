package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;

/**
 * Stand-in for the channel SDK (not obtainable): nothing to set up, and an exit asks no channel
 * dialog, so the exit is confirmed at once.
 */
public class SFCommonSDKInterface {
    public static void onInit(Activity activity) {
    }

    public static void onExit(Activity activity, SFGameExitListener listener) {
        listener.onGameExit(true);
    }
}
