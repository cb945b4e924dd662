/*
 * A broadcast receiver that, for any intent it receives, logs a reload and has GameDataLoader
 * reset the player data for that context.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletra.f3d.debug.DebugLog;

/**
 * 收到广播时重新加载玩家存盘的BroadcastReceiver
 * 
 */
public class InitController extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 写日志
		DebugLog.log("reload!");

		GameDataLoader.resetPlayerInfo(context);
	}

}
