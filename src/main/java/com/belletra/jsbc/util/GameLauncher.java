/*
 * Static entry points for talking to the running race and for starting it. The reset and pause
 * helpers build a Message with a numeric what code for CameraHolder.MessageHandler and do nothing
 * when that handler is null. The integer, object, array, race-data and cancel helpers send codes
 * and payloads to the scene that GameManager returns for "CAR_V24". startRace updates and saves
 * player info before launching the race activity.
 */
package com.belletra.jsbc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.belletra.f3d.activity.GameManager;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityWithNewProcess;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class GameLauncher {

    public static void sendResetMessage() {
    	if(CameraHolder.MessageHandler != null)
    	{
	        Message message = Message.obtain();
	        message.what = 3400;
	        message.arg1 = 0;
	        CameraHolder.MessageHandler.sendMessage(message);
    	}
    }

	/**
	 * At most one test-drive counter drops per call: with CAR_ID 4 and a counter of 3 it becomes
	 * 2, while a counter of 0 stays 0. Player info is saved before the activity starts.
	 */
	public static void startRace(Activity activity, GameData gameData) {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		if (info.CAR_ID == 4 && info.getCar5TestDrive() > 0) {
			info.setCar5TestDrive(info.getCar5TestDrive() - 1);
		} else if (info.CAR_ID == 6 && info.getCar7TestDrive() > 0) {
			info.setCar7TestDrive(info.getCar7TestDrive() - 1);
		}
		GameDataLoader.savePlayerInfo(activity.getApplicationContext());
		
		Intent intent;
		// The Console setting decides whether RaceActivityWithNewProcess or RaceActivity is
		// launched.
		if (Console.getInstance().isRunGameInNewProcess()) {
			intent = new Intent(activity.getApplicationContext(), RaceActivityWithNewProcess.class);
			DebugLog.log("在新进程中启动游戏！");
		} else {
			intent = new Intent(activity.getApplicationContext(), RaceActivity.class);
			DebugLog.log("在老进程中启动游戏！");
		}
		intent.putExtra("gameData", gameData);
		// setFlags replaces any other flags; CLEAR_TOP finishes the activities above an existing
		// instance of the target in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 发送整数消息
	 */
    public static void sendIntegerMessage(int param) {
        GameManager.getScene("CAR_V24").sendMessage(3500, param);
    }

    public static void sendObjectMessage(int detailID, Object param) {
        GameManager.getScene("CAR_V24").sendMessage(detailID, param);
    }

    public static void sendArrayMessage(int detailID, Object[] params) {
        GameManager.getScene("CAR_V24").sendMessage(detailID, params);
    }
    
    public static void sendRaceData(SkillContext param) {
        sendObjectMessage(4000, param);
    }
    
    public static void sendPauseMessage() {
    	if(CameraHolder.MessageHandler != null)
    	{
	        Message message = Message.obtain();
	        message.what = 3401;
	        CameraHolder.MessageHandler.sendMessage(message);
    	}
    }

	public static void sendCancelMessage() {
		GameManager.getScene("CAR_V24").sendMessage(3501, null);
	}
    
}
