/*
 * Main menu screen: each button plays a click sound and opens another screen. The back key and the
 * exit button ask for confirmation before shutting the process down. onCreate runs login and
 * new-player setup once per process. Buttons set GameDataLoader.isLoaded before launching a
 * screen, so BaseGameActivity keeps the music going across the switch.
 */
package com.belletra.jsbc.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.exchange.RedeemDialog;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.Report;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

public class MainActivity extends BaseGameActivity {

	/**
	 * Static, so the gift check and login update in onCreate run once per process even if the menu
	 * is recreated.
	 */
	private static boolean sInitialized = false;
	private RedeemDialog exchanger = null;
	private NewPlayerGiftManager sevenDayGiftHelper;

	public void about(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		Util.launchActivity(this, About.class);
	}

	public void beginGame(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		// Disabling the button stops a second tap from starting SelectCar twice before finish()
		// takes effect.
		view.setEnabled(false);
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		finish();
	}

	public void exchange(View view) {
		if (exchanger == null) {
			exchanger = new RedeemDialog(this);
		}
		exchanger.showRedeemDialog();
	}

	public void exit(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		showExitDialog();
	}

	/**
	 * Reports a pause and saves player info first, because quitGame kills the process and nothing
	 * after System.exit runs.
	 */
	final void onExitConfirmed() {
		SFCommonSDKInterface.onExit(this, new GameExitListener(this));
		Report.activityReporter.onPause(this);
		GameDataLoader.savePlayerInfo(getApplicationContext());
		quitGame();
	}

	private void quitGame() {
		MusicPlayer.getInstance().release();
		finish();
		// Kills the process right after finish(), so onDestroy and later callbacks may never run;
		// the music player is released beforehand.
		System.exit(0);
	}

	/**
	 * Only logs for new players; no gift is granted here.
	 */
	private void giveNewPlayerGift() {
		if (isNewPlayer()) {
			DebugLog.log("new player");
		}
	}

	public void help(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), Help.class));
	}

	private boolean isNewPlayer() {
		return PlayerInfo.getInfo().mNewPlayerGift;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 quits without the save that onExitConfirmed performs.
		if (requestCode == 1) {
			quitGame();
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.umeng.update.c.a(this);
		SFCommonSDKInterface.onInit(this);
		ConfigFlags.active = false;
		Preconditions.beginSection("MainActivity onCreate");
		// BaseGameActivity.onCreate calls ActivityLifecycleHelper.logActivityCreate, so
		// AppInitializer.init happens here, before the one-time block below.
		super.onCreate(savedInstanceState);
		if (!sInitialized) {
			giveNewPlayerGift();
			sInitialized = true;
            // The cycle id is a long, narrowed to int for updateLogin.
            PersisitenceHelper.getInstance().updateLogin((int)PersisitenceHelper.getInstance().getCycleId());
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main_activity);
		// Built on every create and kept for onDestroy, which asks it for the gift.
		sevenDayGiftHelper = new NewPlayerGiftManager(this);
        sevenDayGiftHelper.bindNewPlayerGift();
        Logger.debug("Alex", "give7DayGift onCreate");
        sevenDayGiftHelper.checkNewPlayerGift();

		Preconditions.endSection("MainActivity onCreate");
		// Keeps the single-lap override off so races use their normal lap count.
		Console.getInstance().setAllRaceSetTo1Circle(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null if onCreate never got as far as creating the helper.
		if (sevenDayGiftHelper != null) {
			sevenDayGiftHelper.requestGift();
		}
	}

	public void onLuckDrawPressed(View view) {
		Intent it = new Intent(getApplicationContext(), LuckDrawActivity.class);
		it.putExtra("from", "MainActivity");
		startActivity(it);
		// Set after starting the luck draw so the music continues; this menu then finishes.
		GameDataLoader.isLoaded = true;
		finish();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Memory class is reported only while the new-player flag is set.
		if (isNewPlayer()) {
			GameTimer.reportMemoryClass(this);
		}
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	public void set(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), Set.class));
	}

	public void skill(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), ToolsEnhance.class));
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Cancel only dismisses the dialog; OK is set as the neutral button with
		// ConfirmDialogListener.
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.setMessage("是否退出游戏？");
		builder.setNeutralButton("确定", new ConfirmDialogListener(this));
		builder.create().show();
	}

	public void store(View view) {
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}
}
