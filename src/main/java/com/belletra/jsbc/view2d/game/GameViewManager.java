package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.debug.DebugPanel;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.util.GameCallbacks;
import com.belletra.jsbc.view2d.dialog.PauseDialogBuilder;
import com.belletra.jsbc.view2d.dialog.PlainDialog;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

/**
 * Owns the 2D overlay views for one race: the in-race HUD, the start countdown, the pause dialog
 * and the result screens. Only one instance exists at a time, created by createSingleton and
 * cleared by destroy.
 */
public class GameViewManager {

	/**
	 * Built only for NORMAL, TIMING and ELIMINATE races; null in GOLD races, so calls that reach
	 * it unconditionally fail there.
	 */
	private RaceHud raceView;

	/**
	 * Built only for GOLD races; null otherwise, so setStartTime must not be called outside a gold
	 * race.
	 */
	private GoldPanel goldRaceView;

	private CountdownView startView;
	private long startTime;
	private RaceState raceInfo;
	private Race.RaceType raceType;
	PlainDialog dialog;

	/**
	 * Root of whichever race view was built; destroy calls removeAllViews on it, so it must be set
	 * before destroy runs.
	 */
	private ViewGroup gameLayer;

	public GameEffectPresenter hud;

	private View currentView;
	private ViewGroup sceneLayout;
	private Activity activity;
	private PauseDialogBuilder dialogBuilder;
	/**
	 * Holds the numbers (1 to 3) of tasks completed in this race; a slot left at 0 matches no task
	 * number.
	 */
	public int[] taskStates;
	/**
	 * 圈数
	 */
	private int lapIndex;
	/**
	 * Never replaced while set: a second createSingleton call keeps the old instance until destroy
	 * clears it.
	 */
	private static GameViewManager instance;
	/**
	 * 总圈数
	 */
	private int roundNumber;
	private DebugPanel debugPanel;

	/**
	 * 数据上报
	 */
	String reportId;
	/**
	 * Null means no session event is reported; abort and restart report to it only when set, then
	 * clear it.
	 */
	String reportSessionId = null;

	/**
	 * Views are built before taskStates exists, so nothing in initViews may read taskStates.
	 */
	private GameViewManager(Activity activity, RaceState raceinfo) {
		this.raceInfo = raceinfo;
		raceType = raceinfo.getRaceType();
		this.activity = activity;
		initViews();
		taskStates = new int[3];
		this.reportId = GameTimer.getCurrentRaceDescription();
	}

	private void initViews() {
		sceneLayout = (RelativeLayout) activity.findViewById(R.id.view_2d);

		startView = new CountdownView(activity);

		switch (raceType) {
		case NORMAL:
		case TIMING:
		case ELIMINATE:
			createRaceView(raceInfo);
			break;
		case GOLD: {
			initGoldView();
		}
			break;
		default:
			// Any race type not handled above fails at construction instead of leaving both race
			// views null.
			throw new RuntimeException("not find mRaceType=" + raceType);
		}

		hud = new GameEffectPresenter(activity);
		initDialogs();
	}

	private void initGoldView() {
		goldRaceView = new GoldPanel(activity);
		gameLayer = (ViewGroup) goldRaceView.getGoldView();
	}

	private void initDialogs() {
		dialogBuilder = new PauseDialogBuilder(activity);
		dialogBuilder.setContinueListener(new ContinueClickListener(this));
		// The restart button is only wired for single-player races that are not GOLD; other races
		// get only continue and exit.
		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE
				&& raceType != Race.RaceType.GOLD) {
			dialogBuilder.setAgainListener(new RestartClickListener(this));
		}
		dialogBuilder.setExitListener(new QuitClickListener(this));
		dialog = dialogBuilder.create(raceInfo);

		debugPanel = new DebugPanel(this.activity);
	}

	/**
	 * Reports the early exit, then posts a message to leave the race; the message chosen depends
	 * on mode, challenge type and whether the current car is owned.
	 */
	final void abortRace() {

		if (reportSessionId != null) {
			Report.eventReporter.reportEvent(reportSessionId, "中途退出比赛");

		}
		Report.eventReporter.reportEvent(reportId, "中途退出比赛");

		reportSessionId = null;
		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			if (raceInfo.getDescriptor().mulitType == 0)
				CameraHolder.MessageHandler.sendEmptyMessage(3408);
			else {
				// Sets the next revenge time to 120 seconds from now, in milliseconds: 120 * 1000
				// = 120000 ms added to the current time.
				PlayerInfo.getInfo().revengedate = 120 * 1000
						+ new Date().getTime();
				CameraHolder.MessageHandler.sendEmptyMessage(3409);
			}
		} else {
			if (Util.isOwned(PlayerInfo.getInfo().CAR_ID)) {
				CameraHolder.MessageHandler.sendEmptyMessage(3403);
			} else {
				CameraHolder.MessageHandler.sendEmptyMessage(3405);
			}
		}
		dialog.dismiss();
	}

	private void showMultiResult() {
		clearContainer();
		hideOverlays();
		ChallengeResultView multiView = new ChallengeResultView(activity,
				lapIndex, raceInfo.getDescriptor().mulitType);
		currentView = multiView.createView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		sceneLayout.addView(currentView, params);
		// The result page is already in the scene when its pending request is cancelled.
		multiView.cancelPendingRequest();
	}

	private void showSingleResult() {
		clearContainer();
		hideOverlays();
		FinishChallengePage challengePage = new FinishChallengePage(activity,
				lapIndex);
		currentView = challengePage.createView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		sceneLayout.addView(currentView, params);
		challengePage.cancelPendingRequest();
	}

	private void showRaceResultView() {
		clearContainer();
		hideOverlays();
		showTaskStatus();
	}

	private void showStartView() {
		showStartViewNow();
	}

	private void showStartViewNow() {
		// Fails fast when called after destroy, which nulls the activity.
		if (activity == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: mActivity == null");
		}
		FrameLayout layout = (FrameLayout) activity
				.findViewById(R.id.game_start);
		if (layout == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: layout == null");
		}
		layout.removeAllViews();
		startView.setVisibility(View.VISIBLE);
		layout.addView(this.startView);

		switch (raceType) {
		case NORMAL: {
			if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
				hud.showNoticeImage(R.drawable.game_tishi_challenge);
			} else {
				hud.showNoticeImage(R.drawable.game_tishi);
			}
		}
			break;
		// GOLD races show no notice image.
		case GOLD: {
		}
			break;
		case ELIMINATE: {
			hud.showNoticeImage(R.drawable.game_tishi_eliminate);
		}
			break;
		case TIMING: {
			hud.showNoticeImage(R.drawable.game_tishi_timing);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	private void updatePauseTasks() {
		View pauseDialog = dialogBuilder.getView();
		// Task numbers run 1 to 3, matching the three task rows in the pause dialog layout.
		for (int taskNo = 1; taskNo <= 3; ++taskNo) {
			int taskState = getTaskState(taskNo);
			View taskImageLine;
			TextView taskName;
			View bonusSign;
			View taskCup;
			TextView taskDesc;
			ViewGroup taskGroup;
			switch (taskNo) {
			case 1:
				taskImageLine = pauseDialog.findViewById(R.id.pause_bg1);
				taskName = (TextView) pauseDialog
						.findViewById(R.id.task1_pause_txt);
				bonusSign = pauseDialog
						.findViewById(R.id.task_pause_successed_1);
				taskCup = pauseDialog.findViewById(R.id.pause_task1_cup);
				taskDesc = (TextView) pauseDialog
						.findViewById(R.id.pause_task_num_1);
				taskGroup = (ViewGroup) pauseDialog
						.findViewById(R.id.pause_task1_cup_layout);
				break;
			case 2:
				taskImageLine = pauseDialog.findViewById(R.id.pause_bg2);
				taskName = (TextView) pauseDialog
						.findViewById(R.id.task2_pause_txt);
				bonusSign = pauseDialog
						.findViewById(R.id.task_pause_successed_2);
				taskCup = pauseDialog.findViewById(R.id.pause_task2_cup);
				taskDesc = (TextView) pauseDialog
						.findViewById(R.id.pause_task_num_2);
				taskGroup = (ViewGroup) pauseDialog
						.findViewById(R.id.pause_task2_cup_layout);
				break;
			case 3:
				taskImageLine = pauseDialog.findViewById(R.id.pause_bg3);
				taskName = (TextView) pauseDialog
						.findViewById(R.id.task3_pause_txt);
				bonusSign = pauseDialog
						.findViewById(R.id.task_pause_successed_3);
				taskCup = pauseDialog.findViewById(R.id.pause_task3_cup);
				taskDesc = (TextView) pauseDialog
						.findViewById(R.id.pause_task_num_3);
				taskGroup = (ViewGroup) pauseDialog
						.findViewById(R.id.pause_task3_cup_layout);
				break;
			// Unreachable while the loop stays within 1 to 3.
			default:
				throw new RuntimeException("this is error! taskState="
						+ taskState);
			}
			applyTaskState(taskImageLine, taskName, bonusSign, taskCup,
					taskDesc, taskGroup, taskState);
		}
	}

	public static GameViewManager getInstance() {
		if (instance == null) {
			throw new RuntimeException(
					"should call GameViewManager.createSingleton() first!");
		}
		return instance;
	}

	/**
	 * Ignored if an instance already exists, so a new race needs destroy first or it keeps the old
	 * activity and race state.
	 */
	public static void createSingleton(Activity activity, RaceState raceinfo) {
		if (instance == null) {
			instance = new GameViewManager(activity, raceinfo);
		}
	}

	private void applyTaskState(View taskImageLine, TextView taskName,
			View bonusSign, View taskCup, TextView taskDesc,
			ViewGroup taskGroup, int taskState) {
		// State 0 is not done, 1 is done in this race, 2 is done earlier on this map, where the
		// row is greyed and its cup hidden.
		switch (taskState) {
		case 0:
			taskImageLine
					.setBackgroundResource(R.drawable.finish_center_line_bg2);
			bonusSign.setBackgroundResource(R.drawable.task_finish_sign0);
			taskCup.setBackgroundResource(R.drawable.cup_small_gral);
			break;
		case 1:
			taskImageLine
					.setBackgroundResource(R.drawable.finish_center_line_bg1);
			bonusSign.setBackgroundResource(R.drawable.task_finish_sign);
			taskCup.setBackgroundResource(R.drawable.cup_small);
			break;
		case 2:
			taskName.setTextColor(taskName.getResources().getColor(R.color.gray));
			taskGroup.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error! taskState=" + taskState);
		}
	}

	private void createRaceView(RaceState raceinfo) {
		raceView = new RaceHud(activity, raceinfo);
		gameLayer = (ViewGroup) raceView.getRootView();
	}

	public static boolean isCreated() {
		return instance != null;
	}

	/**
	 * In NORMAL races the last-lap notice shows only when the lap number equals the total set by
	 * setRoundNumber.
	 */
	public void onLapChanged(int i) {
		if (raceType == Race.RaceType.NORMAL) {
			if (i == roundNumber)
				hud.showLastGroup();
		}
	}

	/**
	 * Completion in this race wins over earlier completion on the map; otherwise the result is 0
	 * or 2.
	 */
	private int getTaskState(int taskNo) {
		int state = 0;
		for (int i = 0; i < taskStates.length; ++i) {
			if (taskStates[i] == taskNo)
				return 1;
		}
		if (Util.containsModelValue(PlayerInfo.getInfo().MAP_ID,
				PlayerInfo.getInfo().MAP_ID_INDEX, taskNo))
			state = 2;
		return state;
	}

	private void showTaskStatus() {
		ResultView resultView = new ResultView(activity, lapIndex, taskStates);
		currentView = resultView.getView();
		sceneLayout.addView(currentView);
	}

	private void clearContainer() {
		sceneLayout.removeAllViews();
	}

	private void hideOverlays() {
		if (currentView != null) {
			currentView = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (gameLayer != null) {
			gameLayer.findViewById(R.id.game_task).setVisibility(View.GONE);
		}
	}

	public void setProgress(float progress, int raceIdx) {
		this.raceView.updateProgress(progress, raceIdx);
	}

	/**
	 * Only TIMING and ELIMINATE have a countdown digit; other race types throw.
	 */
	public void setRaceValue(int message) {
		switch (raceType) {
		case TIMING:
		case ELIMINATE: {
			this.raceView.showCountdownDigit(message);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	/**
	 * A lap of -1 stores the total as the final lap index shown on the result screens.
	 */
	public void setLapIndex(int lap, int total) {
		this.raceView.setRankText(lap, total);
		if (lap==-1)
		{
			lapIndex=total;
		}
	}

	public void setRaceTime(int position, long elapsedTime) {
		switch (raceType) {
		case NORMAL:
		case TIMING:
		case ELIMINATE: {
			this.raceView.setPanelValue(position, elapsedTime);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}
	
	public void setRaceFlag(int position, boolean available) {
		switch (raceType) {
		case NORMAL:
		case TIMING:
		case ELIMINATE: {
			this.raceView.setNpcHidden(position, available);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	/**
	 * index must be 1 to 4 for an icon; 0 passes resource id 0 and anything above 4 throws out of
	 * bounds.
	 */
	public void showAttributeIcon(int index, boolean rare, boolean showFirst, boolean showSecond, boolean showThird, boolean showFourth) {
		// index 0 has no icon
		int[] attributeIcons = new int[] { 0,
				R.drawable.attribute_bless_game,
				R.drawable.attribute_supply_game,
				R.drawable.attribute_concentrate_game,
				R.drawable.attribute_miracle_game};
		hud.showAttributeEffect(attributeIcons[index], rare, showFirst, showSecond, showThird, showFourth);
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
		// Only valid in GOLD races, since goldRaceView is null otherwise.
		goldRaceView.onGoldEaten(this.startTime);
	}

	public void setRaceProgress(long progress, int remainGold) {
		switch (raceType) {
		case NORMAL:
		case TIMING:
		case ELIMINATE: {
			this.raceView.showTime(progress, remainGold);
		}
			break;
		case GOLD: {
			this.goldRaceView.updateTimeDigits(progress);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	public void showTaskFinished(String target) {
		View taskAlert = gameLayer.findViewById(R.id.game_task);
		TextView taskTarget = (TextView) gameLayer
				.findViewById(R.id.game_task_text);
		taskTarget.setText(target);
		taskAlert.setVisibility(View.VISIBLE);
		Animation taskAnim = AnimationUtils.loadAnimation(activity,
				R.anim.game_task);
		// The listener hides the alert again once the animation ends.
		taskAnim.setAnimationListener(new TaskAnimationListener(this,
				taskAlert));
		taskAlert.setAnimation(taskAnim);
		SoundPlayer.getInstance().playOnce(R.raw.task_successful);
	}

	/**
	 * Has no default branch, so an unknown race type is ignored here instead of throwing.
	 */
	public void setRaceActive(boolean availble) {
		switch (raceType) {

		case NORMAL:
		case TIMING:
		case ELIMINATE: {
			raceView.setControlsVisible(availble);
		}
			break;
		case GOLD: {
			goldRaceView.setTouchControlVisible(availble);
		}
			break;
		}
	}

	public void setRaceState(boolean flash, boolean fastFlash) {
		switch (raceType) {
		case TIMING:
		case ELIMINATE: {
			this.raceView.setTimeFlash(flash, fastFlash);

		}
			break;
		default:
			// This message prints the race state instead of the race type.
			throw new RuntimeException("not find mRaceType=" + this.raceInfo);
		}
	}

	public void pauseRace() {
		switch (raceType) {
		case NORMAL:
		case TIMING:
		case ELIMINATE: {
			this.raceView.pause();
		}
			break;
		case GOLD: {
			this.goldRaceView.disableButtons();
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	public void setRaceCount(int remainder) {
		switch (raceType) {
		case TIMING:
		case ELIMINATE: {
			this.raceView.showEliminatedImage(remainder);
		}
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Round events are accepted and ignored.
	 */
	public void onRoundEvent(int message) {
	}

	public void resumeRace() {
		switch (raceType) {
		case TIMING:
		case NORMAL:
		case ELIMINATE: {
			this.raceView.resume();
		}
			break;
		case GOLD:
			this.goldRaceView.enableButtons();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}
	}

	public void setRaceMode(int speedLevel) {
		this.raceView.showSpeed(speedLevel);
	}

	/**
	 * 清除单例
	 */
	public void destroy() {
		if (raceView != null) {
			raceView.resetPanels();
		}
		if (instance != null) {
			instance = null;
		}

		// Must run before gameLayer is nulled, and hideOverlays below skips the task view once it
		// is null.
		gameLayer.removeAllViews();
		gameLayer = null;
		hideOverlays();
		activity = null;
		clearContainer();
		sceneLayout = null;
		hud = null;
		taskStates = null;
	}

	public void setRoundNumber(int mRaceRoundNumber) {
		roundNumber = mRaceRoundNumber;
	}

	/**
	 * 重置比赛
	 */
	public void resetRace() {
		// Uses raceView, so a reset during a GOLD race throws.
		raceView.reset();
		onLapChanged(0);
		GameCallbacks.postRoundEvent(0);
		setRaceProgress(0, 0);
		hideOverlays();
	}

	public void setRaceIndex(int mCarIndex) {
		if (raceView != null) {
			raceView.updateStatus(mCarIndex);
		}
	}

	public void addLayoutToScene() {
		sceneLayout.addView(gameLayer);
		Log.i("index", "添加布局完毕");
	}

	public void showHudStart() {
		hud.showAimWarning();
	}

	public void hideHud() {
		hud.showMissileWarning();
	}

	/**
	 * Challenge races show a challenge result page picked by challenge type; other races pick by
	 * race type, and unknown types show nothing.
	 */
	public void showRaceView() {
		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			if (raceInfo.getDescriptor().mulitType == 0) {
				showSingleResult();
			} else {
				showMultiResult();
			}
		} else {
			switch (raceType) {
			case TIMING:
			case NORMAL:
			case ELIMINATE: {
				showRaceResultView();
			}
				break;
			case GOLD: {
				showGoldResult();
			}
				break;
			}
		}
	}

	public void showGoldResult() {
		// Finishing a gold race turns off the gold guide flag.
		if (PlayerInfo.getInfo().mGoldGuide) {
			PlayerInfo.getInfo().mGoldGuide = false;
		}
		clearContainer();
		GoldFinishPanel goldFinish = new GoldFinishPanel(activity, startTime,
				goldRaceView.getLastEatTime());
		currentView = goldFinish.getView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		sceneLayout.addView(currentView, params);
	}

	public void showHudMessages() {
		hud.showBigGotHit();
		hud.resetFlash();
	}

	public void showHudBanner() {
		hud.showMineHit();
	}

	public void showHudScore() {
		hud.showMineHit();
	}

	public void showHudResults() {
		hud.showMineHitShake();
		hud.showStopEnemy();
	}

	public void showHudPause() {
		hud.showMissileHit();
		hud.showDoubleMissile();
	}

	public void showHudResume() {
		hud.showMissileHit();
		hud.showDoubleMissile();
	}

	public void showPauseDialog() {
		MusicPlayer.getInstance().pause();
		// The dialog is only shown when no result view is up and it is not already showing; music
		// is paused either way.
		if (currentView == null && (dialog == null || !dialog.isShowing())) {
			if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE
					&& raceType != Race.RaceType.GOLD) {
				this.updatePauseTasks();
			}
			dialog.show();
		}
	}

	public void restartToStart() {
		this.pauseRace();
		this.showStartView();
	}

	public int getLapIndex() {
		return lapIndex;
	}

	/**
	 * Has no effect if currentView is null or was already removed.
	 */
	public void removeCurrentView() {
		sceneLayout.removeView(currentView);
	}
}
