/*
 * Drives a screen where the player steps through maps, picks one of up to three models placed on
 * the current map, and then starts a race or moves on to the tasks screen. onCreate binds
 * listeners, reads the saved map from PlayerInfo, starts a GoldTimerThread, and calls refreshMap,
 * which redraws the map title and bar, lays the map's models into left, center and right slots,
 * and applies the lock or cup state. An unlocked map then auto-selects a slot. onResume refreshes
 * the money and cup counters, reruns the lock check, and may grant one unclaimed cup reward. Every
 * exit path destroys the timer thread before leaving.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.dialog.MapCupNeedDialog;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.MapData;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelData;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

import java.util.List;

/**
 * Holds the current map, its model slots and the active selection as instance state; mapId is
 * 1-based throughout, so lists and bar children are read at mapId - 1.
 */
public class SelectMap extends BaseGameActivity {
	int mapId;
	private int mapIndex;

	/**
	 * Parallel arrays filled per model in list order: the model type and the model id, both sized
	 * for three models.
	 */
	private int[] modelTypes;
	private int[] modelPositions;
	/**
	 * Set by showModelPosition while models are laid out; a slot left false is hidden afterwards.
	 */
	private boolean hasLeft, hasCenter, hasRight;
	private int modelCount;
	private ViewGroup leftGroup, centerGroup, rightGroup;
	private View leftImg, centerImg, rightImg;
	private View leftImgArea, centerImgArea, rightImgArea;
	private View leftRanking, centerRanking, rightRanking;
	private LinearLayout mapBar;
	private View topNameImg;
	/**
	 * Map shown before the last change; updateMapBackground uses it to un-highlight that entry in
	 * the map bar.
	 */
	private int lastMapId;
	Dialog dialog;
	private GoldTimerThread mapLoader;
	/**
	 * Type of the highlighted model, where 0 means nothing is selected; clearSelection relies on
	 * this.
	 */
	private int selectedType;
	View selectedView;

	/**
	 * Set in onCreate so the first onResume may show a cup reward; requestCupsPay clears it.
	 */
	boolean pendingCupReward;
	MessageDialog rewardDialog;

	/**
	 * 刷新解锁状态, 显示锁, 解锁
	 */
	private void refreshLockState() {
		// Missing maps get the plain lock image and no cup notice, and no slot is auto-selected
		// because unlockOrShowCost is skipped.
		if (Util.isMapMissing(mapId)) {
			// 隐藏杯赛, 显示锁定
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_img);
			findViewById(R.id.cup_notice).setVisibility(View.GONE);
		} else {
			unlockOrShowCost();
		}

	}

	private void refreshCupState() {
		// Bonus maps show no cup counter; other maps show two numbers taken from Util.getMapTotal
		// and Util.getCarTotal.
		if (Util.isBonusMap(mapId)) {
			findViewById(R.id.map_cup).setVisibility(View.GONE);
		} else {
			findViewById(R.id.map_cup).setVisibility(View.VISIBLE);
			ViewGroup cupNow = (ViewGroup) findViewById(R.id.map_cup_now);
			ViewGroup cupTotal = (ViewGroup) findViewById(R.id.map_cup_total);
			int showCupNow = Util.getMapTotal(mapId);
			int showCupTotal = Util.getCarTotal(mapId);
			Util.showNumberImagesWithParams(cupNow, getApplicationContext(),
					showCupNow, 1, null);
			Util.showNumberImagesWithParams(cupTotal, getApplicationContext(),
					showCupTotal, 1, null);
		}

	}

	/**
	 * Scans saved maps in order and rewards the first one where every model's ranking is 1 to 3
	 * and the reward is not yet claimed. A ranking of 0 or above 3 disqualifies the map, and a map
	 * with no models counts as done. At most one reward is granted per call, because the method
	 * returns after the first.
	 */
	final void showCupReward() {
		for (int mapIndex = 0; mapIndex < PlayerInfo.getInfo().map.size(); mapIndex++) {
			final MapSave ms = PlayerInfo.getInfo().map.get(mapIndex);
			boolean done = true;
			for (int carIdx = 0; carIdx < ms.getModelList().size(); carIdx++) {
				final ModelSave single = ms.getModelList().get(carIdx);
				if (single.getRanking() > 3 || single.getRanking() == 0) {
					done = false;
					break;
				}
			}
			if (!done) {
				continue;
			}
			// Already-claimed maps are skipped so a reward cannot be paid twice.
			if (ms.isMapRewordGained()) {
				continue;
			}
			// Saved maps and loaded map data are matched by list position, and a missing entry is
			// skipped.
			final MapData md = GameDataLoader.maps.get(mapIndex);
			if (md == null) {
				continue;
			}
			final int money = md.getGold();
			final int fragment = md.getFrag();
			final int missile = md.getMissile();
			final int mine = md.getMine();
			final int defense = md.getDefense();
			final int speedUp = md.getSpeedup();
			final int bigShot = md.getBigBomb();
			final int oil = md.getOil();

			// Builds a suffix that names each nonzero item with its count, so absent items never
			// appear in the message.
			String addition = "";
			if (fragment > 0) {
				addition += "，碎片" + fragment;
			}
			if (missile > 0) {
				addition += "，飞弹*" + missile;
			}
			if (mine > 0) {
				addition += "，暴雷*" + mine;
			}
			if (defense > 0) {
				addition += "，护盾*" + defense;
			}
			if (speedUp > 0) {
				addition += "，加速*" + speedUp;
			}
			if (bigShot > 0) {
				addition += "，必杀*" + bigShot;
			}
			if (oil > 0) {
				addition += "，油箱*" + oil;
			}
			// Cups are numbered from 1, so the first saved map is shown as cup 1.
			int cupIndex = mapIndex + 1;
			// The dialog is also kept in the shared dialog field so payIfNotShowing will not open
			// a payment over it.
			dialog = rewardDialog = new MessageDialog(this);
			MessageDialog rd = rewardDialog;
			// Gold is shown in units of ten thousand with integer division; for example, 1500000
			// gold displays as 150 and 15000 as 1.
			rd.setMessage("恭喜你完成杯赛" + cupIndex + "，奖励" + (money / 10000)
					+ "万金币" + addition + "。");
			ImageView leftBtn = (ImageView) rewardDialog
					.findViewById(R.id.dialog_right_button);
			ImageView rightBtn = (ImageView) rewardDialog
					.findViewById(R.id.dialog_left_button);
			ImageView centerBtn = (ImageView) rewardDialog
					.findViewById(R.id.dialog_center_button);
			leftBtn.setVisibility(View.INVISIBLE);
			rightBtn.setVisibility(View.INVISIBLE);
			centerBtn.setVisibility(View.VISIBLE);
			// Only the center button is left visible, and it just dismisses the dialog.
			rd.setButtonListener(MyDialog3Button.Button.CENTER,
					new DismissClickListener(this));
			rd.show();
			{
				// Grants are applied right after the dialog is shown, whether or not the player
				// has dismissed it yet.
				final PlayerInfo.Info info = PlayerInfo.getInfo();
				info.setMoney(info.getMoney() + money);
				if (fragment > 0) {
					// The fragment count is passed reduced by one; for example, a fragment value
					// of 3 calls setFragment(2, true).
					info.setFragment(fragment - 1, true);
				}
				info.setItemMissile(info.getItemMissile() + missile);
				info.setItemMine(info.getItemMine() + mine);
				info.setItemDefense(info.getItemDefense() + defense);
				info.setItemSpeedUp(info.getItemSpeedUp() + speedUp);
				info.setItemBig(info.getItemBig() + bigShot);
				info.setOil(info.getOil() + oil);
			}
			// Marks the map claimed and saves at once, so a later resume or restart does not pay
			// again.
			ms.setMapRewordGained(true);
			GameDataLoader.savePlayerInfo(this);
			return;
		}
	}

	final void refreshMoney() {
		LinearLayout money = (LinearLayout) findViewById(R.id.money);
		Util.showNumberImagesWithParams(money, getApplicationContext(),
				PlayerInfo.getInfo().getMoney(), 1, null);
	}

	private void reserved() {
	}

	private void updateMapBackground() {
		// Shows the new map's name image with an animation, then moves the bar highlight from the
		// lastMapId entry to the mapId entry.
		topNameImg.setBackgroundResource(GameDataLoader.maps
				.get(mapId - 1).getName());
		topNameImg.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.map_two));
		mapBar.getChildAt(lastMapId - 1).setBackgroundResource(
				R.drawable.map_notice_bg);
		mapBar.getChildAt(mapId - 1).setBackgroundResource(
				R.drawable.map_notice_bg_ed);
	}

	private void updateNavButtons() {
		View left = findViewById(R.id.map_top_left_btn);
		View right = findViewById(R.id.map_top_right_btn);
		// The left arrow is hidden on the first map and the right arrow on the last; maps.size()
		// is the highest valid mapId.
		if (mapId <= 1) {
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			if (mapId >= GameDataLoader.maps.size()) {
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.INVISIBLE);
			} else {
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Maps a position code to a slot and a top margin. Codes 11 and 12 use the left slot, codes 21
	 * to 23 the center slot, and codes 31 and 32 the right slot, with margins of 10, 60 or 100 dp.
	 * Any other code throws.
	 */
	private void showModelPosition(int index, int type, int mapIdIndex) {
		int offset = 0;
		View view = null;
		View group = null;
		View ranking = null;
		switch (index) {

		case 11:
			view = leftImg;
			group = leftImgArea;
			ranking = leftRanking;
			// scaleDp converts to pixels, and the result is passed again through
			// DisplayScale.scaleSize before it becomes the margin.
			offset = scaleDp(10);
			hasLeft = true;
			Log.i("map", "this is view=" + view);
			break;
		case 12:
			view = leftImg;
			offset = scaleDp(100);
			group = leftImgArea;
			ranking = leftRanking;
			hasLeft = true;
			Log.i("map", "this is view=" + view);
			break;
		case 21:
			offset = scaleDp(10);
			view = centerImg;
			group = centerImgArea;
			ranking = centerRanking;
			hasCenter = true;
			Log.i("map", "this is view=" + view);
			break;
		case 22:
			offset = scaleDp(60);
			group = centerImgArea;
			view = centerImg;
			ranking = centerRanking;
			hasCenter = true;
			Log.i("map", "this is view=" + view);
			break;
		case 23:
			offset = scaleDp(100);
			group = centerImgArea;
			view = centerImg;
			ranking = centerRanking;
			hasCenter = true;
			Log.i("map", "this is view=" + view);
			break;
		case 31:
			offset = scaleDp(60);
			view = rightImg;
			group = rightImgArea;
			ranking = rightRanking;
			hasRight = true;
			Log.i("map", "this is view=" + view);
			break;
		case 32:
			offset = scaleDp(100);
			view = rightImg;
			group = rightImgArea;
			ranking = rightRanking;
			hasRight = true;
			Log.i("map", "this is view=" + view);
			break;

		}
		if (view == null) {
			throw new RuntimeException("this is error pos =" + index);
		}
		int modelIdType = type;
		showPrizeLayout(view, group, ranking, DisplayScale.scaleSize(this, offset),
				modelIdType, mapIdIndex);

	}

	/**
	 * Hides the center cup counter whichever slot is passed, and hides only the given ranking
	 * badge.
	 */
	private void hideCenterCup(View ranking) {
		ranking.setVisibility(View.GONE);
		findViewById(R.id.center_model_cup).setVisibility(View.GONE);
	}

	/**
	 * After this call mapIndex holds the model id from modelPositions, not the slot number.
	 */
	private void selectModel(View modelImg, int index) {
		mapIndex = modelPositions[index];
		selectedType = modelTypes[index];
		selectedView = modelImg;
	}

	private void showPrizeLayout(View view, View group, View ranking,
			int offset, int modelIdType, int mapIdIndex) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The offset becomes the top margin, so it sets how far down the slot's image area sits.
		param.setMargins(0, offset, 0, 0);
		group.setLayoutParams(param);

		view.setBackgroundResource(getModelDrawable(modelIdType));
		group.setVisibility(View.VISIBLE);
		group.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.map_one));

		// Bonus maps show the gold panel instead of ranking and cup counts.
		if (Util.isBonusMap(mapId)) {
			showGoldLayout();
			hideCenterCup(ranking);
		} else {
			findViewById(R.id.map_gold_layout).setVisibility(View.GONE);
			showRanking(ranking, mapIdIndex);
			showCupCount(group, mapIdIndex);
		}
	}

	private void hideGroup(ViewGroup group) {
		// Expects at least two children; both animations are cleared before hiding, so a later
		// showGroup starts them fresh.
		View bottom = group.getChildAt(0);
		View top = group.getChildAt(1);

		bottom.clearAnimation();
		top.clearAnimation();

		group.setVisibility(View.INVISIBLE);
	}

	void startGame(GameData gameData) {
		// Stops the timer thread and finishes this screen before launching the race.
		mapLoader.destroy();
		finish();
		GameLauncher.startRace(this, gameData);
	}

	private void loadMapModels() {
		// Slot flags are reset on each load, so slots used by the previous map are hidden unless
		// the new map uses them.
		hasLeft = hasCenter = hasRight = false;
		List<ModelData> models = GameDataLoader.maps
				.get(mapId - 1).getModels();
		modelCount = models.size();

		for (int index = 0; index < modelCount; index++) {
			// Each model contributes a position code, a type and an id; the type and id are stored
			// at the model's list index for selectPosition.
			int modelPos = models.get(index).getPos(), modelType = models
					.get(index).getType(), mapIdIndex = models.get(index)
					.getId();
			modelTypes[index] = modelType;
			modelPositions[index] = mapIdIndex;
			showModelPosition(modelPos, modelType, mapIdIndex);
		}
		if (!hasLeft) {
			leftImgArea.setVisibility(View.INVISIBLE);
			leftGroup.setVisibility(View.INVISIBLE);
		}
		if (!hasCenter) {
			centerImgArea.setVisibility(View.INVISIBLE);
			centerGroup.setVisibility(View.INVISIBLE);
		}
		if (!hasRight) {
			rightImgArea.setVisibility(View.INVISIBLE);
			rightGroup.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Takes a slot number 1 to 3 and picks the matching model index. A single model always sits at
	 * index 0, so slot 2 maps to 0 when modelCount is 1. Any other slot throws.
	 */
	void selectPosition(int index) {
		View view = null;
		ViewGroup group = null;
		int modelIndex = -1;
		// Clears the previous highlight and hides all groups first, so only one slot is ever
		// highlighted.
		resetSelection();
		switch (index) {
		case 1:
			view = leftImg;
			group = (ViewGroup) leftGroup;
			modelIndex = 0;
			break;
		case 2:
			view = centerImg;
			group = (ViewGroup) centerGroup;
			modelIndex = modelCount == 1 ? 0 : 1;
			break;
		case 3:
			view = rightImg;
			group = (ViewGroup) rightGroup;
			modelIndex = 2;
			break;
		default:
			throw new RuntimeException("this is error!  index ==" + index);
		}
		view.setBackgroundResource(getModelEdDrawable(modelTypes[modelIndex]));
		selectModel(view, modelIndex);
		showGroup(group);
	}

	/**
	 * 显示车型的奖杯数量
	 */
	private void showCupCount(View group, int mapIdIndex) {
		TextView selfCount = null;
		TextView totalCount = null;
		TextView slash = null;
		View cupGroup = null;

		// Finds the cup text views by comparing the image area with the three slot areas.
		if (group == leftImgArea) {
			slash = (TextView) findViewById(R.id.left_model_cup_slash);
			selfCount = (TextView) findViewById(R.id.left_model_cup_self);
			totalCount = (TextView) findViewById(R.id.left_model_cup_total);
			cupGroup = findViewById(R.id.left_model_cup);
		} else if (group == centerImgArea) {
			slash = (TextView) findViewById(R.id.center_model_cup_slash);
			selfCount = (TextView) findViewById(R.id.center_model_cup_self);
			totalCount = (TextView) findViewById(R.id.center_model_cup_total);
			cupGroup = findViewById(R.id.center_model_cup);
		} else if (group == rightImgArea) {
			slash = (TextView) findViewById(R.id.right_model_cup_slash);
			selfCount = (TextView) findViewById(R.id.right_model_cup_self);
			totalCount = (TextView) findViewById(R.id.right_model_cup_total);
			cupGroup = findViewById(R.id.right_model_cup);
		}
		cupGroup.setVisibility(View.VISIBLE);
		int mn = Util.sumModelValues(mapId, mapIdIndex);
		selfCount.setText(mn + "");
		Log.i("msg", "this is getTotalPrizeCupInTheMap =="
				+ Util.getModelPartSum(mapId, mapIdIndex));
		int num = Util.getModelPartSum(mapId, mapIdIndex);
		totalCount.setText(num + "");
		// The counter turns green when the two sums are equal, for example 3/3, and is white
		// otherwise, for example 1/3.
		if (mn == num) {
			selfCount.setTextColor(0xFF49F713);
			totalCount.setTextColor(0xFF49F713);
			slash.setTextColor(0xFF49F713);
		} else {
			selfCount.setTextColor(0xFFFFFFFF);
			totalCount.setTextColor(0xFFFFFFFF);
			slash.setTextColor(0xFFFFFFFF);
		}
	}

	private void showGroup(ViewGroup group) {
		// On bonus maps the selection group stays invisible even for the selected slot.
		if (!Util.isBonusMap(mapId)) {
			group.setVisibility(View.VISIBLE);
			View bottom = group.getChildAt(0);
			View top = group.getChildAt(1);

			bottom.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.map_bottom_small));
			top.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.map_bottom_big));
		} else {
			group.setVisibility(View.INVISIBLE);
		}
	}

	private int scaleDp(int dp) {
		// Converts dp to pixels, rounding to the nearest pixel; for example, density 1.5 and 10 dp
		// give 15.5, which becomes 15.
		return (int) (AppConstants.screenDensity * dp + 0.5f);
	}

	private void requestCupsPay() {
		// Clears the flag so the next onResume does not call showCupReward.
		pendingCupReward = false;
		PayManager.getInstance().pay(6, new MapPayCallback(this));
	}

	/**
	 * 显示参赛车手排名信息
	 */
	private void showRanking(View ranking, int mapIdIndex) {
		int placing = Util.getModelLevel(mapId, mapIdIndex);
		// Only placings 1 to 3 have a badge; any other value hides it.
		switch (placing) {
		case 1:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking1);
			break;
		case 2:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking2);
			break;
		case 3:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking3);
			break;
		default:
			ranking.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Accepts types 1, 2, 3 and 5 and throws on anything else; type 5 uses the same image as its
	 * selected state.
	 */
	private int getModelDrawable(int type) {
		int drawable = -1;
		switch (type) {
		case 1:
			drawable = R.drawable.model_1;
			break;
		case 2:
			drawable = R.drawable.model_2;
			break;
		case 3:
			drawable = R.drawable.model_3;
			break;
		case 5:
			drawable = R.drawable.model_5_ed;
			break;

		}
		if (drawable == -1) {
			throw new RuntimeException("this is error type=" + type);
		}
		return drawable;
	}

	private void purchaseMap() {
		Report.eventReporter.onEvent("购买地图");
		PayManager.getInstance().pay(402, new MapPurchaseCallback(this));
	}

	/**
	 * Selected-state images for types 1 to 5, where types 4 and 5 share one image; other types
	 * throw.
	 */
	private int getModelEdDrawable(int type) {
		int drawable = -1;
		switch (type) {
		case 1:
			drawable = R.drawable.model_1_ed;
			break;
		case 2:
			drawable = R.drawable.model_2_ed;
			break;
		case 3:
			drawable = R.drawable.model_3_ed;
			break;
		case 4:
			drawable = R.drawable.model_5_ed;
			break;
		case 5:
			drawable = R.drawable.model_5_ed;
			break;

		}
		if (drawable == -1) {
			throw new RuntimeException("this is error type=" + type);
		}
		return drawable;
	}

	private void hideAllGroups() {
		hideGroup(leftGroup);
		hideGroup(centerGroup);
		hideGroup(rightGroup);
	}

	private void resetSelection() {
		clearSelection();
		hideAllGroups();
	}

	private void gotoTasks() {
		// Stops the timer thread and sets the loaded flag before switching to the tasks screen.
		mapLoader.destroy();
		GameDataLoader.isLoaded = true;

		startActivity(new Intent(getApplicationContext(), TasksAndTools.class));
		finish();
	}

	private void hideLock() {
		findViewById(R.id.map_lock).setVisibility(View.GONE);
		findViewById(R.id.map_yinying).setVisibility(View.GONE);
	}

	private void initData() {
		// mapIndex starts from the saved MAP_ID_INDEX, and lastMapId equals mapId so the first bar
		// update highlights a single entry.
		mapId = PlayerInfo.getInfo().MAP_ID;
		mapIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		lastMapId = mapId;
		modelTypes = new int[3];
		modelPositions = new int[3];
		leftGroup = (ViewGroup) findViewById(R.id.one);
		centerGroup = (ViewGroup) findViewById(R.id.two);
		rightGroup = (ViewGroup) findViewById(R.id.three);

		leftImg = findViewById(R.id.map_left_img);
		centerImg = findViewById(R.id.map_center_img);
		rightImg = findViewById(R.id.map_right_img);

		leftImgArea = findViewById(R.id.map_left_img_area);
		centerImgArea = findViewById(R.id.map_center_img_area);
		rightImgArea = findViewById(R.id.map_right_img_area);

		leftRanking = findViewById(R.id.map_left_ranking);
		centerRanking = findViewById(R.id.map_center_ranking);
		rightRanking = findViewById(R.id.map_right_ranking);

		// The timer thread starts here and must be destroyed on every exit: startGame, gotoTasks,
		// back and onDestroy.
		mapLoader = new GoldTimerThread(this);
		mapLoader.start();
		updateNavButtons();
	}

	private void bindModelClicks() {
		leftImg.setOnClickListener(new TabOneClickListener(this));
		centerImg.setOnClickListener(new TabTwoClickListener(this));
		rightImg.setOnClickListener(new TabThreeClickListener(this));
	}

	private void initServices() {
		GameDataLoader.loadMapRecords(getApplicationContext());
		Util.syncMapSaves();
	}

	private void bindTopButtons() {
		topNameImg = findViewById(R.id.map_top_name_img);
		findViewById(R.id.map_top_left_btn).setOnClickListener(
				new LeftClickListener(this));
		findViewById(R.id.map_top_right_btn).setOnClickListener(
				new RightClickListener(this));
		mapBar = (LinearLayout) findViewById(R.id.map_bar);
	}

	private void bindCustomViewListeners() {
		// One listener instance serves both the map area and the lock overlay.
		SelectMapListener mapListener = new SelectMapListener(this);
		MyRelativeLayout centerArea = (MyRelativeLayout) findViewById(R.id.map_center);
		centerArea.setCustomViewChangeListener(mapListener);
		MyRelativeLayout lockArea = (MyRelativeLayout) findViewById(R.id.map_lock);
		lockArea.setCustomViewChangeListener(mapListener);
	}

	private void startBuyMap() {
		purchaseMap();
	}

	private void payIfNotShowing() {
		// A payment starts only when no dialog from this screen is showing, so it never stacks
		// over the reward dialog.
		if (dialog == null || !dialog.isShowing()) {
			requestCupsPay();
		}
	}

	private void showBuyDialog() {
		// Only the right button gets a listener here; it opens the store.
		MapCupNeedDialog dlg = new MapCupNeedDialog(this);
		dlg.setButtonListener(MyDialog3Button.Button.RIGHT,
				new OpenStoreClickListener(this, dlg));
		dlg.show();
	}

	final void onPayResult() {
		// Syncs saves, adds 1500000 gold, and adds car 2 if Util.isOwned(2) is false, then saves.
		Util.syncMapSaves();
		PlayerInfo.getInfo().setMoney(
				PlayerInfo.getInfo().getMoney() + 1500000);
		if (!Util.isOwned(2)) {
			Util.addCar(2);
		}
		GameDataLoader.savePlayerInfo(getApplicationContext());
		Window w = getWindow();
		View decor = w.getDecorView();
		// Posting to the decor view runs the task on the UI thread after the current message is
		// handled.
		decor.post(new DeferredCallTask(this));
	}

	private void showGoldLayout() {
		findViewById(R.id.map_gold_layout).setVisibility(View.VISIBLE);
		View textGroup = findViewById(R.id.map_gold_show);
		// The background depends only on whether the model score for the current map and mapIndex
		// is zero.
		if (Util.getModelScore(mapId, mapIndex) == 0) {
			textGroup.setBackgroundResource(R.drawable.select_map_can_gold_text);
		} else {
			textGroup
			.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
		}
	}

	private void handleIntentState() {
		// Intents without extras skip this. Because Bundle.getInt returns 0 for a missing key,
		// extras without "state" reach the default case and throw.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int state = bundle.getInt("state");
			switch (state) {
			case -3:
				payIfNotShowing();
				break;
			case -2:
				showBuyDialog();
				break;
			case -1:
				startBuyMap();
				break;
			default:
				throw new RuntimeException("编号错误====" + state);
			}
		}
	}

	/**
	 * Treats mapIndex as a slot number. A single model always goes to slot 2, the center. With two
	 * or three models, an out-of-range value falls back to slot 1; for example, two models with
	 * mapIndex 3 select the left slot.
	 */
	private void adjustMapIndex() {
		if (modelCount == 1) {
			mapIndex = 2;
		} else if (modelCount == 2) {
			if (mapIndex < 1 || mapIndex > modelCount) {
				mapIndex = 1;
			}
		} else if (modelCount == 3) {
			if (mapIndex < 1 || mapIndex > modelCount) {
				mapIndex = 1;
			}
		}
		selectPosition(mapIndex);
	}

	private void refreshMap() {
		updateMapBackground();
		refreshAll();
	}

	private void refreshAll() {
		// The order matters: the old selection is cleared before the new models are laid out, and
		// the lock check runs last because it may auto-select a slot.
		resetSelection();
		loadMapModels();
		refreshCupState();
		refreshLockAndCup();
	}

	final void refreshCupBar() {
		LinearLayout cup = (LinearLayout) findViewById(R.id.cup);
		Util.showNumberImagesWithParams(cup, getApplicationContext(),
				PlayerInfo.getInfo().getCup(), 1, null);
	}

	private void clearSelection() {
		// Restores the unselected image on the previously highlighted view, then forgets the
		// selection.
		if (selectedType != 0) {
			if (selectedView != null) {
				selectedView.setBackgroundResource(getModelDrawable(selectedType));
			}
			selectedType = 0;
			selectedView = null;
		}
	}

	final void refreshLockAndCup() {
		refreshLockState();
	}

	final void unlockOrShowCost() {
		// The map unlocks when the player's cups reach Util.getMapValue(mapId); otherwise the cost
		// is shown on the lock.
		if (PlayerInfo.getInfo().getCup() >= Util.getMapValue(mapId)) {
			hideLock();
			adjustMapIndex();
			if (Util.isBonusMap(mapId)) {
				// Only bonus maps pass their id to the timer thread.
				mapLoader.setMapId(mapId);
			}
		} else {
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.cup_notice).setVisibility(View.VISIBLE);
			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_cup_img);
			ViewGroup lock = (ViewGroup) findViewById(R.id.cup_need);
			lock.setVisibility(View.VISIBLE);
			Util.showNumberImagesWithParams(lock, getApplicationContext(),
					Util.getMapValue(mapId), 1, null);

			{
				// Start offsets of 200, 100 and 0 ms make each three-arrow set flash in sequence,
				// from arrow 2 to arrow 0; both sides use the same timing.
				final Animation flash0 = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash0.setStartOffset(200);
				flash0.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_left_0)));
				final Animation flash1 = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash1.setStartOffset(100);
				flash1.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_left_1)));
				final Animation flash2 = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash2.setStartOffset(0);
				flash2.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_left_2)));
				findViewById(R.id.map_arrow_left_0).setAnimation(flash0);
				findViewById(R.id.map_arrow_left_1).setAnimation(flash1);
				findViewById(R.id.map_arrow_left_2).setAnimation(flash2);
				final Animation flash0i = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash0i.setStartOffset(200);
				flash0i.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_right_0)));
				final Animation flash1i = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash1i.setStartOffset(100);
				flash1i.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_right_1)));
				final Animation flash2i = AnimationUtils.loadAnimation(this,
						R.anim.task_instruction_flash_once);
				flash2i.setStartOffset(0);
				flash2i.setAnimationListener(new FlashAnimationListener(this,
						findViewById(R.id.map_arrow_right_2)));
				findViewById(R.id.map_arrow_right_0).setAnimation(flash0i);
				findViewById(R.id.map_arrow_right_1).setAnimation(flash1i);
				findViewById(R.id.map_arrow_right_2).setAnimation(flash2i);
			}
		}
	}

	/**
	 * Type 1 moves forward and type 0 moves back, both within 1 to maps.size(). mapIndex resets to
	 * 1 so the new map selects its first slot, or the center slot for a single model. Any other
	 * type only refreshes the arrows.
	 */
	public void changeMap(int type) {
		if (type == 1 && mapId < GameDataLoader.maps.size()) {
			lastMapId = mapId;
			mapId++;
			mapIndex = 1;
			refreshMap();
		}
		if (type == 0 && mapId != 1) {
			lastMapId = mapId;
			mapId--;
			mapIndex = 1;
			refreshMap();
		}
		updateNavButtons();
	}

	public void back(View view) {
		// Returns to car selection, stopping the timer thread first.
		mapLoader.destroy();
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		GameDataLoader.isLoaded = true;
		finish();
	}

	public void clickLockOrCup(View view) {
		// Only maps for which Util.isMapMissing is true start a purchase when the lock or cup area
		// is clicked.
		if (Util.isMapMissing(mapId)) {
			startBuyMap();
		}
	}

	public void next(View view) {
		// Without the map the player is sent to buy it; without a selection the cup-needed dialog
		// opens instead.
		if (Util.hasMapId(mapId)) {
			if (selectedView == null) {
				showBuyDialog();
			} else {
				// Clearing selectedView first means a second tap cannot launch twice before a new
				// selection is made.
				selectedView = null;
				PlayerInfo.Info info = PlayerInfo.getInfo();
				info.MAP_ID = mapId;
				// Saves mapIndex, which holds the selected model's id after selectModel, together
				// with the model type.
				info.MAP_ID_INDEX = mapIndex;
				info.MAP_ID_TYPE = selectedType;
				GameDataLoader.savePlayerInfo(getApplicationContext());
				if (Util.isBonusMap(mapId)) {
					// A bonus map with a nonzero required score goes to payment; otherwise it
					// starts a single race at once.
					if (Util.getRequiredModelScore(mapId, mapIndex) != 0) {
						payIfNotShowing();
					} else {
						startGame(GameData.create(RaceDescriptor.RaceMode.SINGLE));
					}
				} else {
					gotoTasks();
				}
			}
		} else {
			startBuyMap();
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any refresh so the first onResume checks for cup rewards.
		pendingCupReward = true;
		setContentView(R.layout.select_map);
		// bindTopButtons and initData must run before refreshMap, which reads topNameImg, mapBar,
		// the slot views and mapLoader.
		bindCustomViewListeners();
		initServices();
		bindTopButtons();
		initData();
		bindModelClicks();
		refreshMap();
		// Runs after the first refresh, so the intent's action happens with the map already drawn.
		handleIntentState();

		reserved();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapLoader.destroy();
	}

	public void onObtainCupsClick(View view) {
		PayManager.getInstance().pay(401, new GoldPurchaseCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshMoney();
		refreshCupBar();
		// Rerunning the lock check also reselects a slot on unlocked maps, using the current
		// mapIndex as a slot number.
		refreshLockAndCup();
		if (pendingCupReward) {
			showCupReward();
		}
		reserved();
	}

	public void store(View view) {
		// This screen is not finished, so onResume refreshes money and cups when the player comes
		// back.
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}
}
