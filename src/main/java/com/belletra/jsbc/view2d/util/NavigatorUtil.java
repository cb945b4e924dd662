/*
 * Static navigation helpers open the gold store, go to map selection, or show a dialog that offers
 * the store when gold runs short. Store and map navigation first set GameDataLoader.isLoaded. The
 * dialog's positive button leads back into openStore through GoToStoreListener.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

/**
 * navigator to other activtity paths.
 */
public class NavigatorUtil {

	/**
	 * Sent to the store as the "back" extra; enum values are Serializable, so they can travel in
	 * an Intent.
	 */
	public static enum NavigativeActivity {
		NONE,
		FINISH_TO_SELECT_MAP
	}

	public static void openStore(Context context) {
		openStoreFrom(context, NavigativeActivity.NONE);
	}

	/**
	 * The button sound plays first, and the context is cast to Activity to start the store, so
	 * passing any other Context throws ClassCastException.
	 */
	public static void openStoreFrom(Context context, NavigativeActivity finishToActivity) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		Intent intent = new Intent(context, StoreBuyGold.class);
		intent.putExtra("back", finishToActivity);
		((Activity)context).startActivity(intent);
	}

	public static void openSelectMap(Context context) {
		GameDataLoader.isLoaded = true;
		// When a MessageHandler is present, navigation is handed to it as an empty message instead
		// of starting SelectMap here.
		if(CameraHolder.MessageHandler != null){
			CameraHolder.MessageHandler.sendEmptyMessage(3403);
		}
		else{
			Intent loadingIntent = new Intent(context, SelectMap.class);
			context.startActivity(loadingIntent);
		}
	}

	/**
	 * The context must be an Activity, both to show the dialog and because the positive button
	 * reaches openStore with it.
	 */
	public static void showInsufficientGoldDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("金币不足！是否到商城购买金币?");
		builder.setPositiveButton("确定", new GoToStoreListener(context));
		builder.setNegativeButton("取消", new CancelListener());
		builder.create().show();
	}

}
