/*
 * Hosts a 3D race. onCreate starts the game session from the GameData extra, and onReady posts
 * race setup onto the game view. handleGameMessage turns numbered game messages into pause,
 * resume, restart and navigation to other screens. Each navigation method runs prepareSwitch and
 * configureWindow, launches the next screen, then calls createGame; the two hooks only log here,
 * and subclasses can override them. A PK (MULIT) race paused for more than 20 seconds shows a
 * network-lost dialog on resume. The class coordinates with other threads through the
 * CountdownView.class and Race.class monitors.
 */
package com.belletra.jsbc.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.activity.GameActivity;
import com.belletra.f3d.activity.GameManager;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.config.EngineConfig;
import com.belletra.jsbc.debug.DebugWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.scene.SceneFactory;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.game.CountdownView;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;

import java.util.Date;

public class RaceActivity extends GameActivity {
	private RaceState raceDescriptor;
	/**
	 * Guards onGameDestroy so its cleanup runs only once.
	 */
	private boolean destroyed;
	/**
	 * Once true, handleGameMessage ignores every message, so a late message cannot trigger a
	 * second navigation while the activity finishes.
	 */
	private boolean switchingActivity = false;

	/**
	 * Static flag set when the activity pauses. Regaining window focus or calling resumeGame
	 * clears it, and regaining focus also wakes threads waiting on CountdownView.class.
	 */
	public static boolean pausedForFocus;

	/**
	 * Package-visible flag that gates pausing, the pause dialog on back or game pause, and
	 * continueGame on resume; this class never sets it.
	 */
	boolean gameRunning = false;
	/**
	 * System.nanoTime when a PK race was paused, or -1 when no PK pause is being timed.
	 */
	private long pauseStartNanos = -1;


	@Override
	public void onReady() {
		DebugLog.log("on draw first frame");
		// Posting defers race setup to the view's message queue instead of running it inside this
		// callback.
		getGameHost().getView().post(new RaceInitTask(this));

		if (Console.getInstance().isEnablePerformanceDebugWindow()) {
			// 开启DebugWindow
			PerformanceProfilingWindow.world = getGameContext().getWorld();
			Preconditions.checkNotNull(PerformanceProfilingWindow.world);
			PerformanceProfilingWindow.gameController = getGameContext().getGameController();
			DebugWindow.startDebugWindow(getApplicationContext(),	PerformanceProfilingWindow.class);
		}
	}

	@Override
	protected void setGameView(GLSurfaceView view) {
		((RelativeLayout) findViewById(R.id.view_3d)).addView(view);
	}

	final void show2DView() {
		Logger.info("msg", "show2DView");
		GameViewManager.getInstance().addLayoutToScene();
	}

	private void initScene() {
		LoadingView.createSingleton(this);
		LoadingView.getInstance().show();
	}

	final void restore2DView() {
		GameViewManager.getInstance().restartToStart();
	}

	private void hide2DView() {
		GameViewManager.getInstance().destroy();
	}

	@Override
	protected void handleGameMessage(Message msg) {
		if (!switchingActivity) {
			switch (msg.what) {
			// 3400 pauses the game; an arg1 of 1 also shows the pause menu.
			case 3400:
				DebugLog.log("pause game 1");
				pauseGame();
				if (msg.arg1 == 1) {
					GameViewManager.getInstance().showPauseDialog();
					DebugLog.log("show pause game menu");
				}
				break;
			case 3401:
				MusicPlayer.getInstance().resume();
				resumeGame();
				break;
			case 3402:
				GameTimer.firstRace = false;
				DebugLog.log("restart game 1");
				resumeGame();

				// 3402 restarts: after resuming, the restart event goes to the CAR_V24 scene and
				// this thread blocks on Race.class until notified, retrying the wait if
				// interrupted. Only then are the race and the 2D view reset.
				synchronized (Race.class) {
					GameManager.getScene("CAR_V24").sendEvent(3402, null);
					while (true) {
						try {
							Race.class.wait();
							break;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				GameViewManager.getInstance().resetRace();
				restore2DView();
				break;
			case 3403: {
				returnToSelectMap();
				break;
			}
			case 3404: {
				returnToCarEnhance();
				break;
			}
			case 3405: {
				returnToSelectCar();
				break;
			}
			case 3406: {
				startNextLevel();
				break;
			}
			case 3407: {
				returnToSkillEnhance();
				break;
			}
			case 3408: {
				returnToChallenge(0);
				break;
			}
			case 3409: {
				returnToChallenge(1);
				break;
			}
			// Any code outside 3400 to 3409 is a programming error and throws.
			default:
				throw new RuntimeException("undefined msg: " + msg.what);
			}
		}
	}

	@Override
	protected AppConfig getConfig() {
		return new EngineConfig();
	}

	@Override
	protected String getGameName() {
		return "CAR_V24";
	}

	@Override
	protected GameSettings getEnvironment() {
		return new SceneFactory();
	}

	@Override
	protected boolean isFullscreen() {
		return true;
	}

	@Override
	protected void onGameDestroy() {
		// onDestroy also calls this method; the flag makes repeat calls do nothing.
		if (!destroyed) {
			destroyed = true;
			ActivityLifecycleHelper.logActivityDestroy(this);
			releaseResources();
			pausedForFocus = false;
			if (Console.getInstance().isEnablePerformanceDebugWindow()) {
				DebugWindow.stopDebugWindow(getApplicationContext(), PerformanceProfilingWindow.class);
			}
			MusicPlayer.getInstance().release();
		}
	}

	@Override
	protected void onGamePause() {
		DebugLog.log("on game pause");
		// Only pauses a running race that isn't already paused, so the dialog isn't shown twice.
		if (getGameContext().getGameController().getState() != GameController.GameState.PAUSE && gameRunning){
			Logger.debug("gold", "pause 3d game ");
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	protected void onGameResume() {
		// 如果游戏未结束，恢复
		if (gameRunning)
			getGameContext().getGameController().continueGame();
	}

	/**
	 * Called after the next screen is launched; RaceActivityWithNewProcess exits the process here,
	 * so saving and launching must already be done.
	 */
	protected void createGame() {
		DebugLog.log("after switching to other activity");
	}

	protected void configureWindow() {
		DebugLog.log("before switching to other activity");
	}

	@Override
	public void onBackPressed() {
		if (gameRunning){
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GameActivity is not BaseGameActivity, so lifecycle logging is called directly here and
		// in the other callbacks.
		ActivityLifecycleHelper.logActivityCreate(this);
		initScene();
		switchingActivity = false;
		setContentView(R.layout.match_activity);
		// startRace initializes GameSession, which the getRaceState call below depends on.
		startRace((GameData) getIntent().getParcelableExtra(
				"gameData"));
		raceDescriptor = GameSession.getInstance().getRaceState();
		sendGameMessage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onGameDestroy();
	}

	private void notifyRaceThread() {
		synchronized (CountdownView.class) {
			DebugLog.log("notify RaceActivity");
			CountdownView.class.notifyAll();
		}
	}

	private void pauseGame() {
		getGameContext().getGameController().pause();
		MusicPlayer.getInstance().pause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausedForFocus = true;
		ActivityLifecycleHelper.logActivityPause(this);
		startPkTimer();
	}

	/**
	 * Times the pause only for PK races, and not while a payment is in progress, so a pause during
	 * payment is not timed.
	 */
	private void startPkTimer() {
		if (raceDescriptor.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			if (!PayManager.getInstance().isPaying()) {
				Logger.debug("gold", "start pk online check");
				pauseStartNanos = System.nanoTime();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityLifecycleHelper.logActivityResume(this);
		// pk模式下暂停超过20秒，提示网络连接已断开
		checkPauseTimeout();
	}

	private void checkPauseTimeout() {
		if (pauseStartNanos != -1) {
			// 20 * 1000^3 ns is 20 s; for example, a 25 s pause gives 25,000,000,000 ns, which is
			// over the limit and shows the dialog.
			if ((System.nanoTime() - pauseStartNanos) > 20 * 1000L * 1000L * 1000L) {
				showNetworkTimeoutDialog();
			}
			// Reset in either case, so each pause is checked only once.
			pauseStartNanos = -1;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.logActivityStop(this);
	}

	private void prepareSwitch() {
		// Set first so any game message that arrives during the switch is ignored.
		switchingActivity = true;
		if (raceDescriptor.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			// Tool use is recorded only for single races.
			TasksAndTools.recordToolUse(GameSession.getInstance().getPlayerData().getEquipItemInfo().getItems());
		}
		GameDataLoader.savePlayerInfo(this);
		GameTimer.firstRace = false;
		// finish() only schedules destruction; releaseResources runs later, in onGameDestroy.
		finish();
	}

	private void releaseResources() {
		DebugLog.log("release all!");
		// Clears the controller listener before the 2D views and the session are released.
		getGameContext().getGameController().setListener(null);
		DebugLog.log("destroy 2d view!");
		hide2DView();
		GameSession.getInstance().release();
	}

	private void resumeGame() {
		MusicPlayer.getInstance().resume();
		DebugLog.log("resume game 1");
		getGameContext().getGameController().resume();
		// Wakes threads waiting on CountdownView.class so they continue after the pause.
		notifyRaceThread();
		pausedForFocus = false;
	}

	private void returnToCarEnhance() {
		DebugLog.log("return to enchance car");
		prepareSwitch();
		configureWindow();
		Intent it = new Intent(getApplicationContext(), CarStreng.class);
		it.putExtra("index", PlayerInfo.getInfo().CAR_ID);
		// The type tells the next screen whether the race was single (normal) or any other mode
		// (challenge).
		if (raceDescriptor.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			it.putExtra("type", "normal");
		} else {
			it.putExtra("type", "challenge");
		}
		startActivity(it);
		createGame();
	}

	private void returnToSkillEnhance() {
		DebugLog.log("return to enchance skill");
		prepareSwitch();
		configureWindow();
		Intent it = new Intent(getApplicationContext(), ToolsEnhance.class);
		it.putExtra("flag", true);
		startActivity(it);
		createGame();
	}

	private void returnToSelectCar() {
		DebugLog.log("return to select car");
		prepareSwitch();
		configureWindow();
		Intent it = new Intent(getApplicationContext(), SelectCar.class);
		it.putExtra("from", "race");
		if (raceDescriptor.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			it.putExtra("type", "normal");
		} else {
			it.putExtra("type", "challenge");
		}
		// Maps the current car to a suggested car id string: 0 gives "2", 1 to 4 give "5", 5 gives
		// "6", and 6, 7 or any other id give "7".
		switch (PlayerInfo.getInfo().CAR_ID) {
		case 0:
			it.putExtra("suggest", "2");
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			it.putExtra("suggest", "5");
			break;
		case 5:
			it.putExtra("suggest", "6");
			break;
		case 6:
		case 7:
			it.putExtra("suggest", "7");
			break;
		default:
			it.putExtra("suggest", "7");
			break;
		}
		startActivity(it);
		createGame();
	}

	private void returnToChallenge(int type) {
		DebugLog.log("return to challenge");
		// The lap index is read from GameViewManager before prepareSwitch and passed on as the
		// ranking.
		int rank = GameViewManager.getInstance().getLapIndex();
		prepareSwitch();
		configureWindow();
		Challenge.pkType = type;
		Intent it = new Intent(getApplicationContext(), Challenge.class);
		it.putExtra("backFromRace", true);
		it.putExtra("ranking", rank);
		startActivity(it);
		createGame();
	}

	private void returnToSelectMap() {
		DebugLog.log("return to seclect map");
		prepareSwitch();
		configureWindow();
		startActivity(new Intent(getApplicationContext(), SelectMap.class));
		createGame();
	}

	private void returnToSelectMapWithState(int state) {
		prepareSwitch();
		configureWindow();
		Intent it = new Intent(getApplicationContext(), SelectMap.class);
		it.putExtra("state", state);
		startActivity(it);
		createGame();
	}

	private void startRace(GameData gameData) {
		// The GameData's enabled flag decides whether a big gold is pending, and the result is
		// stored statically on GoldRace.
		GoldRace.bigGoldPending = gameData.isEnabled();
		Logger.debug("gold", "gen big gold: " + GoldRace.bigGoldPending);
		GameSession.initialize(this, gameData);
	}

	private void showNetworkTimeoutDialog() {
		Logger.debug("gold", "dismiss pause dialog");
		if (raceDescriptor.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT &&
				raceDescriptor.getDescriptor().mulitType == 1) {
			// For a PK race of mulitType 1, revengedate is set to now plus 120,000 ms, two minutes
			// ahead.
			PlayerInfo.getInfo().revengedate = (120 * 1000) + (new Date()).getTime();
		}
		GameViewManager.getInstance().dismissDialog();
		// Built on the session's activity and not cancelable, so RaceQuitDialogListener on the OK
		// button is the only way out.
		AlertDialog alert = new AlertDialog.Builder(GameSession.getInstance().getActivity()).setNeutralButton("确定", new RaceQuitDialogListener(this)).create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.setMessage("等待时间过久，网络连接已断开！");
		alert.show();
	}

	private void startNextLevel() {
		// Codes -3 to -1 go to SelectMap as the state extra. Code 0 starts a bonus map race
		// directly or otherwise goes to tool selection. Any other code does nothing.
		int code = Util.advanceToNextMap();
		switch (code) {
		case -3:
		case -2:
		case -1:
			returnToSelectMapWithState(code);
			break;
		case 0:
			if (Util.isBonusMap(PlayerInfo.getInfo().MAP_ID)) {
				startNextLevelRace();
			} else {
				returnToSelectTool();
			}
			break;
		default:
			break;
		}
	}

	private void returnToSelectTool() {
		DebugLog.log("return to select tool");
		prepareSwitch();
		configureWindow();
		Intent it = new Intent(getApplicationContext(), TasksAndTools.class);
		it.putExtra("from", PlayerInfo.getInfo().CAR_ID + "");
		DebugLog.log("from 1 " + PlayerInfo.getInfo().CAR_ID + "");

		startActivity(it);
		createGame();
	}

	private void startNextLevelRace() {
		DebugLog.log("进入下一关：" + PlayerInfo.getInfo().MAP_ID + "/"
				+ PlayerInfo.getInfo().MAP_ID_INDEX);

		prepareSwitch();
		configureWindow();
		// A fresh single-mode GameData with an empty int array launches the next race.
		GameData data = GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]);
		GameLauncher.startRace(this, data);
		createGame();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only the first focus regain after a pause wakes the waiting threads.
		if (pausedForFocus && hasFocus) {
			notifyRaceThread();
			pausedForFocus = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
