/*
 * Runs the screen shown before a challenge or revenge race and then launches that race. The
 * opponent, the player and a pk id come from the launching intent's extras. They are shown as two
 * cars, with the enemy's car mirrored, plus level badges and the enemy's item icons. The static
 * Challenge.pkType picks the flow. With 0, a countdown and the prepare button are set up through
 * background threads. Otherwise a next button starts the race at once. startRevengeGame builds the
 * GameData from the enemy AI data, the player's equipment, the race info and a random track,
 * finishes this activity and calls GameLauncher.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.random.RandomUtil;
import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class RenvengeSelectItem extends BaseGameActivity {
	/**
	 * Set false in onResume and true in onPause, so it reflects whether the activity is in the
	 * foreground.
	 */
	boolean paused = false;

	private ChallengerInfo enemyInfo;
	private ChallengerInfo playerInfo;
	private long pkId;
	private RelativeLayout awardLayout;
	private LinearLayout prepareLayout;
	ImageView challengeReadImage;

	private ImageView countdownImage;
	private ImageView nextImage;
	private LinearLayout awardsLayout;

	private ImageView specialAttrImage; // 特殊属性
	private Thread animThread;
	private boolean started;
	private Thread randomThread;
	/**
	 * Static, so it is filled once per process on the first configureRace call and then reused.
	 * Keys 0 to 13 map to "cup,race" strings.
	 */
	private static SparseArray raceTable;
	Handler uiHandler;
	boolean begun;
	boolean autoBattle;

	Handler loadHandler;

	private Handler delayHandler;

	RelativeLayout awardDescriptionLayout;
	TextView awardDescriptionText;
	private DisplayMetrics displayMetrics;

	private ImageView[] rightItemViews;
	View[] rightItemCheckmarks;
	/**
	 * Holds item types 1 to 4, with 0 meaning an empty entry. restoreItemIcons resets the icon for
	 * each non-zero entry and clears it.
	 */
	private int[] selectedItems;

	/** 选择装备时格子数 */
	int freeSlots;

	/** 可以选择的道具格子 */
	int[] equipSlots;

	/** 可以选择的道具总数 */
	int equipCount;

	private TextView2 enemyNameView;

	private TextView2 myNameView;

	/**
	 * Starts at 20. begin lowers it to 4 when autoBattle is set.
	 */
	int countdown = 20;

	/**
	 * Cleared by back() when the screen returns to the challenge list.
	 */
	boolean active = true;

	/**
	 * Draws the player's current oil count as number images into youtongLayout. It runs in
	 * onCreate and again after startPreparation spends one unit.
	 */
	private void refreshYoutong() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.youtongLayout);
		Util.showNumberImagesWithParams(ll, this.getApplicationContext(),
				PlayerInfo.getInfo().getOil(), 1, null);
	}

	/**
	 * Both values are base pixel sizes that onCreate multiplies by the display scale.
	 * showAwardDescription uses them to keep the popup on screen.
	 */
	private int arrowOffsetX = 80;
	private int descWidth = 430;

	/**
	 * Touches views, so it must run on the UI thread. Shows the gold digit for count, and at zero
	 * launches the race, which finishes this activity.
	 */
	void showCountdown(int count) {
		countdownImage.setVisibility(View.VISIBLE);
		countdownImage.bringToFront();

		int resid = Util.getGoldNumRes(count);
		countdownImage.setImageResource(resid);

		if (count == 0) {
			startRevengeGame();
		}
	}

	/**
	 * One listener is shared by all seven item buttons wired in bindItemButtons.
	 */
	View.OnClickListener itemClickListener = new AwardDescClickListener(this);

	/**
	 * Places the popup just below the tapped view and clamps it sideways. Example with clWidth
	 * 200, width 1280, descWidth 430 and offset 80: a tap at x 150 gives 70, which is raised to
	 * 200. A tap at x 700 gives 1280-80-430-700 = 70, below 200, so left becomes 1280-430-200-80 =
	 * 570. The right-edge check runs second, so it wins when both apply.
	 */
	void showAwardDescription(View focus) {
		int[] focusLoc = new int[2];
		focus.getLocationOnScreen(focusLoc);
		RelativeLayout.LayoutParams urlparam = (RelativeLayout.LayoutParams) awardDescriptionLayout
				.getLayoutParams();
		int clWidth = findViewById(R.id.playerChooseEquipmentLayout).getWidth();
		int left = focusLoc[0] - arrowOffsetX;
		if (left < clWidth)
			left = clWidth;

		if ((displayMetrics.widthPixels - arrowOffsetX - descWidth
				- focusLoc[0] < clWidth)) {
			left = displayMetrics.widthPixels - descWidth - clWidth
					- arrowOffsetX;
		}

		urlparam.leftMargin = left;
		urlparam.topMargin = focusLoc[1] + focus.getHeight();
		awardDescriptionLayout.setLayoutParams(urlparam);

		View awardDescrpeArrow = findViewById(R.id.imageAwardDescrpeArrow);
		RelativeLayout.LayoutParams imgParams;
		int padding = 0;
		// The arrow sits at the tapped view's offset inside the popup, centred on that view. With
		// left 570 and tap x 700, the offset is 130, plus half of the width difference.
		int offset = focusLoc[0] - left;
		padding = offset + (focus.getWidth() - awardDescrpeArrow.getWidth()) / 2;
		imgParams = (RelativeLayout.LayoutParams) awardDescrpeArrow
				.getLayoutParams();
		imgParams.leftMargin = padding;
		awardDescrpeArrow.setLayoutParams(imgParams);

		awardDescriptionLayout.setVisibility(View.VISIBLE);
		// Removing before posting makes repeated taps restart the 2-second hide timer instead of
		// stacking several hides.
		delayHandler.removeCallbacks(hideAwardTask);
		delayHandler.postDelayed(hideAwardTask, 2000);
	}

	private void configureRace(GameData data) {
		if (raceTable == null) {
			raceTable = new SparseArray(16);
			// The race mode is assigned here only on the call that builds the table.
			data.getDescriptor().mode = RaceMode.MULIT;
			raceTable.put(0, "1,1");
			raceTable.put(1, "3,2");
			raceTable.put(2, "4,1");
			raceTable.put(3, "4,2");
			raceTable.put(4, "5,1");
			raceTable.put(5, "7,1");
			raceTable.put(6, "8,2");
			raceTable.put(7, "8,3");
			raceTable.put(8, "9,1");
			raceTable.put(9, "11,1");
			raceTable.put(10, "12,1");
			raceTable.put(11, "13,1");
			raceTable.put(12, "13,3");
			raceTable.put(13, "14,3");
		}
		// nextInt(14) yields 0 to 13, exactly the keys filled above. For example, r = 6 gives
		// "8,2", so cupIndex is 8 and raceIndex is 2.
		int r = RandomUtil.random.nextInt(14);
		String string = (String) raceTable.get(r);
		String[] split = string.split(",");
		data.getDescriptor().cupIndex = Integer.parseInt(split[0]);
		data.getDescriptor().raceIndex = Integer.parseInt(split[1]);

		// In debug PK mode the random pick is overwritten with the track from AIRaceSettings.
		if (Console.getInstance().isDebugPK()) {
			data.getDescriptor().cupIndex = AIRaceSettings.raceDescriptor.cupIndex;
			data.getDescriptor().raceIndex = AIRaceSettings.raceDescriptor.raceIndex;
		}
	}

	private void logPlayerData(MulitPlayerData aiData) {
		Logger.log("mulit", "-------------------");
		Logger.log("mulit", "car index: " + aiData.getEquipCarInfo().getIndex());
		Logger.log("mulit", "car enhanced: " + aiData.getEquipCarInfo().isEnhanced());
		aiData.getEquipItemInfo().logItems("mulit");
		Logger.log("mulit", "special attr: " + aiData.getSpacialattr());
	}

	/**
	 * Returns the old prizes plus up to two extras picked from one shared roll, so the two picks
	 * are linked. A roll of 25 adds ChallengePrize(404,1) and ChallengePrize(34,1). A roll of 70
	 * adds no attribute prize and adds ChallengePrize(32,1).
	 */
	private ChallengePrize[] buildPrizes(ChallengePrize[] oldPrizes) {
		ArrayList prizeList = new ArrayList();
		for (int i = 0; i < oldPrizes.length; i++) {
			prizeList.add(oldPrizes[i]);
		}

		ChallengePrize prizeAttr = null;
		int rand = RandomUtil.randomInt(1, 100);
		if (rand < 20 && rand >= 1) {
			prizeAttr = new ChallengePrize(5, 1);
		} else if (rand >= 20 && rand < 60) {
			prizeAttr = new ChallengePrize(404, 1);
		}

		if (prizeAttr != null) {
			prizeList.add(prizeAttr);
		}

		ChallengePrize prizeEquip = null;
		if (rand >= 1 && rand < 30) {
			prizeEquip = new ChallengePrize(34, 1);
		} else if (rand >= 30 && rand < 60) {
			prizeEquip = new ChallengePrize(30, 1);
		} else if (rand >= 60 && rand < 80) {
			prizeEquip = new ChallengePrize(32, 1);
		} else if (rand >= 80 && rand < 90) {
			prizeEquip = new ChallengePrize(31, 1);
		} else if (rand >= 90) {
			prizeEquip = new ChallengePrize(33, 1);
		}
		if (prizeEquip != null) {
			prizeList.add(prizeEquip);
		}

		// The list is raw, so each element is cast back while copying into a typed array.
		ChallengePrize[] result = new ChallengePrize[prizeList.size()];
		for (int i = 0; i < prizeList.size(); i++) {
			result[i] = (ChallengePrize) prizeList.get(i);
		}
		return result;
	}

	/**
	 * Returns a horizontally flipped copy of a drawable. The flipped bitmap is made with
	 * preScale(-1, 1) and drawn onto a new ARGB_8888 bitmap of the same size. setCarImages uses it
	 * for the enemy car.
	 */
	private Bitmap mirrorBitmap(int resId) {
		Bitmap originalImage = BitmapFactory.decodeResource(getResources(),
				resId);
		final int width = originalImage.getWidth();
		final int height = originalImage.getHeight();
		Bitmap effectImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas mirrorCanvas = new Canvas(effectImage);
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		Bitmap mirrorImage = Bitmap.createBitmap(originalImage, 0, 0,
				effectImage.getWidth(), effectImage.getHeight(), matrix, true);

		mirrorCanvas.drawBitmap(
				mirrorImage,
				new Rect(0, 0, mirrorImage.getWidth(), mirrorImage.getHeight()),
				new Rect(0, 0, mirrorImage.getWidth(), mirrorImage.getHeight()),
				null);
		return effectImage;
	}

	/**
	 * Called only when pkType is 0. It makes loadHandler before starting the two threads that are
	 * handed this activity.
	 */
	private void startBackgroundWork() {
		loadHandler = new Handler(new RevengeTimerCallback(this));
		startRandomThread();
		startAnimThread();
	}

	private Runnable hideAwardTask = new HideSelectItemPanelRunnable(this);

	/**
	 * Marks game data as loaded, clears active, opens the Challenge screen and finishes this one.
	 */
	private void back() {
		GameDataLoader.isLoaded = true;
		active = false;
		startActivity(new Intent(this, Challenge.class));
		finish();
	}

	/**
	 * The started flag makes this run once, so oil is spent only once however often begin is
	 * called.
	 */
	final void startPreparation() {
		if (started)
			return;
		started = true;
		// Spends one oil. If the count drops below 5 and no oil timestamp is stored yet (0), the
		// current time is stored. For example, 5 becomes 4 and the timestamp is set, and the
		// result is saved at once.
		PlayerInfo.getInfo().setOil(PlayerInfo.getInfo().getOil() - 1);
		if (PlayerInfo.getInfo().getOil() < 5
				&& PlayerInfo.getInfo().getOildate() == 0L) {
			PlayerInfo.getInfo().setOildate(new Date().getTime());
		}
		GameDataLoader.savePlayerInfo(this);
		refreshYoutong();

		// Switches the prepare button to its done images and disables it so it cannot be pressed
		// again.
		View animImg = findViewById(R.id.prepare_layout);
		animImg.setBackgroundResource(R.drawable.prepare_img2);
		animImg.setEnabled(false);
		animImg.setClickable(false);
		ImageView value = (ImageView) findViewById(R.id.prepare_text);
		value.setImageResource(R.drawable.prepare_img_ed);
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		animImg = findViewById(R.id.anim_img);
		animImg.setVisibility(View.VISIBLE);
		// anim_img moves 100 px up while fading out over 500 ms. HideViewOnAnimationEnd is
		// attached to the translate part.
		AnimationSet animationSet = new AnimationSet(true);
		Animation alphaAnim = new AlphaAnimation(1, 0);
		alphaAnim.setDuration(500);
		TranslateAnimation elephantAnim = new TranslateAnimation(0, 0, 0, -100);
		elephantAnim.setDuration(500);
		elephantAnim.setAnimationListener(new HideViewOnAnimationEnd(this,
				animImg));
		animationSet.addAnimation(elephantAnim);
		animationSet.addAnimation(alphaAnim);
		animImg.startAnimation(animationSet);
	}

	private void startAnimThread() {
		animThread = new Thread(new CountdownRunnable(this));
		animThread.start();
	}

	/**
	 * The enemy car animates at once. The player car's animation is posted 200 ms later, and its
	 * end listener is LightAnimationEndListener.
	 */
	private void startCarAnimations() {
		Animation anim1 = AnimationUtils.loadAnimation(this,
				R.anim.npc_car_coming);
		View car1 = findViewById(R.id.revenge_item_left_img);
		car1.startAnimation(anim1);

		View car2 = findViewById(R.id.revenge_item_right_img);
		Animation anim2 = AnimationUtils.loadAnimation(this,
				R.anim.play_car_coming);
		anim2.setAnimationListener(new LightAnimationEndListener(this));
		uiHandler.postDelayed(new ShowViewAnimationRunnable(this, car2, anim2),
				200);
	}

	/**
	 * The light goes in front first, then awardLayout is raised above it so the award stays
	 * visible. The frame animation comes from the view's background drawable.
	 */
	final void startLightAnimation() {
		ImageView light = (ImageView) findViewById(R.id.light_bg);
		light.setVisibility(View.VISIBLE);
		light.bringToFront();
		awardLayout.bringToFront();
		light.setBackgroundResource(R.drawable.revenge_light_anmlist);
		AnimationDrawable ally = (AnimationDrawable) light.getBackground();
		ally.start();
	}

	private void startRandomThread() {
		Random rand = new Random();
		// nextInt(5)+1 gives a delay from 1 to 5, which is handed to DelayedReadyRunnable.
		int delay = rand.nextInt(5) + 1;
		randomThread = new Thread(new DelayedReadyRunnable(this, delay));
		randomThread.start();
	}

	private void setLevelImages() {
		ImageView enemyLevel = (ImageView) findViewById(R.id.cha_item_left_level);
		ImageView playerLevel = (ImageView) findViewById(R.id.cha_item_right_level);

		// Badge resources come from each side's car index and car level. For the player, the car
		// index comes from PlayerInfo, not from the intent data.
		int enemyLevelId = Util.getChallengeBgRes(enemyInfo.mUseCarIndex,
				enemyInfo.mCarLevel);
		int playerLevelId = Util.getChallengeBgRes(PlayerInfo.getInfo().CAR_ID,
				playerInfo.mCarLevel);

		enemyLevel.setImageResource(enemyLevelId);
		playerLevel.setImageResource(playerLevelId);
	}

	/**
	 * Needs readIntentExtras to have run first, because it reads both names. It also creates
	 * delayHandler, which showAwardDescription depends on.
	 */
	private void initViews() {
		delayHandler = new Handler();
		enemyNameView = (TextView2) findViewById(R.id.tvRevengeEnemy);
		myNameView = (TextView2) findViewById(R.id.tvRevengeMyself);
		awardLayout = (RelativeLayout) findViewById(R.id.revengeAwardLayout);
		awardLayout.bringToFront();

		enemyNameView.setText(enemyInfo.mName);
		myNameView.setText(playerInfo.mName);

		awardDescriptionLayout = (RelativeLayout) findViewById(R.id.rlAwardDescripe);
		awardDescriptionLayout.setVisibility(View.INVISIBLE);
		awardDescriptionText = (TextView) findViewById(R.id.txtAwardDescripe);

		bindItemButtons();
	}

	private void bindItemButtons() {
		ImageButton ibFair = (ImageButton) findViewById(R.id.ibFair);
		ImageButton ibCrazy = (ImageButton) findViewById(R.id.ibCrazy);
		ImageButton ibAngry = (ImageButton) findViewById(R.id.ibAngry);
		ImageButton ibCool = (ImageButton) findViewById(R.id.ibCool);
		ImageButton ibGreed = (ImageButton) findViewById(R.id.ibGreed);
		ImageButton ibBigbomb = (ImageButton) findViewById(R.id.ibBigbomb);
		ImageButton ibOilbox = (ImageButton) findViewById(R.id.ibOilbox);

		ibFair.setOnClickListener(itemClickListener);
		ibCrazy.setOnClickListener(itemClickListener);
		ibAngry.setOnClickListener(itemClickListener);
		ibCool.setOnClickListener(itemClickListener);
		ibGreed.setOnClickListener(itemClickListener);
		ibBigbomb.setOnClickListener(itemClickListener);
		ibOilbox.setOnClickListener(itemClickListener);
	}

	/**
	 * 显示车
	 */
	private void setCarImages() {
		ImageView enemyCar_img = (ImageView) findViewById(R.id.revenge_item_left_img);
		ImageView playerCar_img = (ImageView) findViewById(R.id.revenge_item_right_img);
		int playerCarResId = Util.getSelectCarRes(PlayerInfo.getInfo().CAR_ID);
		int enemyCarResId = Util.getSelectCarRes(enemyInfo.mUseCarIndex);
		// Only the enemy car is mirrored. The player car uses its resource unchanged.
		enemyCar_img.setImageBitmap(mirrorBitmap(enemyCarResId));
		playerCar_img.setImageResource(playerCarResId);
	}

	/**
	 * 获取intent参数
	 */
	private void readIntentExtras() {
		// The launching intent must carry the "npc" and "player" ChallengerInfo extras and a long
		// "pkid".
		Bundle bundle = getIntent().getExtras();
		enemyInfo = (ChallengerInfo) bundle.getSerializable("npc");
		playerInfo = (ChallengerInfo) bundle.getSerializable("player");
		pkId = bundle.getLong("pkid");
	}

	private void startRevengeGame() {
		Logger.log("RenvengeSelectItem", "revenge entry game...");
		GameData data = null;
		// pkType 0 creates the data with argument 0, and any other value with argument 1.
		if (Challenge.pkType == 0) {
			data = GameData.create(RaceMode.MULIT, 0);
		} else {
			data = GameData.create(RaceMode.MULIT, 1);
		}
		MulitPlayerData mdata = getEnemyAiData();
		// Debug PK mode replaces the enemy's data with AIRaceSettings data before it is stored and
		// logged.
		if (Console.getInstance().isDebugPK()) {
			mdata = AIRaceSettings.getData();
		}
		data.setMulitPlayerData(mdata);
		logPlayerData(mdata);

		EquipItemInfo eInfo = buildPlayerEquipment();
		data.getPlayerData().setEquipItemInfo(eInfo);
		ChallengeRaceInfo raceInfo = buildRaceInfo();
		data.setChallengeRaceInfo(raceInfo);
		// The track is chosen after the race info is set and before the activity finishes.
		configureRace(data);
		// finish() only schedules the close, so the activity can still serve as the context for
		// the launch below.
		finish();

		GameLauncher.startRace(this, data);

	}

	private MulitPlayerData getEnemyAiData() {
		return enemyInfo.AIData;
	}

	/**
	 * All four enemy item icons start hidden, and each one is shown for an enabled item of its
	 * type. Type 5 shows nothing, and any type outside 1 to 5 throws.
	 */
	final void updateItemVisibility() {
		RelativeLayout2 rl_item_defense = (RelativeLayout2) findViewById(R.id.rl_item_defense);
		RelativeLayout2 rl_item_mine = (RelativeLayout2) findViewById(R.id.rl_item_mine);
		RelativeLayout2 rl_item_missile = (RelativeLayout2) findViewById(R.id.rl_item_missile);
		RelativeLayout2 rl_item_speed = (RelativeLayout2) findViewById(R.id.rl_item_speed);

		EquipItem[] items = this.enemyInfo.AIData.getEquipItemInfo().getItems();
		// 默认全部隐藏
		rl_item_defense.setVisibility(View.INVISIBLE);
		;// 隐藏防御道具图标
		rl_item_mine.setVisibility(View.INVISIBLE);
		;// 隐藏地雷道具图标
		rl_item_missile.setVisibility(View.INVISIBLE);
		;// 隐藏导弹道具图标
		rl_item_speed.setVisibility(View.INVISIBLE);
		;// 隐藏加速道具图标

		Log.i("item", "items size=" + items.length);

		for (int i = 0; i < items.length; i++) {
			if (items[i].enable) {
				int type = items[i].type;
				switch (type) {
				case 1: // 导弹
					rl_item_missile.setVisibility(View.VISIBLE);
					;// 显示导弹道具图标
					break;
				case 2: // 地雷
					rl_item_mine.setVisibility(View.VISIBLE);
					;// 显示地雷道具图标
					break;
				case 3: // 防盾
					rl_item_defense.setVisibility(View.VISIBLE);
					;// 显示防御道具图标
					break;
				case 4: // 加速
					rl_item_speed.setVisibility(View.VISIBLE);
					;// 显示加速道具图标
					break;
				case 5:
					break;
				default:
					throw new RuntimeException("not find type==" + type);

				}
			}
		}
	}

	private void initItemSlots() {
		rightItemViews = new ImageView[] {
				(ImageView) findViewById(R.id.revenge_item_right_missile),
				(ImageView) findViewById(R.id.revenge_item_right_mine),
				(ImageView) findViewById(R.id.revenge_item_right_defense),
				(ImageView) findViewById(R.id.revenge_item_right_speed) };

		rightItemCheckmarks = new View[] {
				findViewById(R.id.revenge_item_right_missile_gou),
				findViewById(R.id.revenge_item_right_mine_gou),
				findViewById(R.id.revenge_item_right_defense_gou),
				findViewById(R.id.revenge_item_right_speed_gou) };

		// One fewer than the player's available slots. For example, 3 available gives freeSlots 2
		// and selectedItems of length 4-2 = 2.
		freeSlots = PlayerInfo.getInfo().getAvailableSlot() - 1;

		int[] newSlots = new int[freeSlots];
		// When onCreate calls this, equipSlots has not been set yet, so newSlots stays all zeros.
		if (equipSlots != null) {
			for (int i = 0; i < equipSlots.length; i++) {
				newSlots[i] = equipSlots[i];
			}
		}
		equipSlots = newSlots;

		selectedItems = new int[4 - freeSlots];

		// View index i becomes item type i+1, so missile, mine, defense and speed are types 1 to
		// 4.
		for (int i = 0; i < rightItemViews.length; i++) {
			rightItemViews[i].setOnClickListener(new SelectToggleClickListener(
					this, i + 1));
		}
	}

	/**
	 * Throws for a non-zero type outside 1 to 4, because those types have no icon.
	 */
	final void restoreItemIcons() {
		for (int i = 0; i < selectedItems.length; i++) {
			int type = selectedItems[i];
			if (type == 0) {
				continue;
			}
			int id = 0;
			switch (type) {
			case 1:
				id = R.drawable.game_normal_missile;
				break;
			case 2:
				id = R.drawable.game_normal_mine;
				break;
			case 3:
				id = R.drawable.game_normal_defense;
				break;
			case 4:
				id = R.drawable.game_normal_speed;
				break;
			default:
				throw new RuntimeException("not find index==" + type);
			}

			// Item type n maps to view n-1, in the order missile, mine, defense, speed.
			rightItemViews[type - 1].setImageResource(id);
			selectedItems[i] = 0;
		}
	}

	/**
	 * Ignores any earlier selection. It resets to four slots holding types 1 to 4, so the range
	 * check and the default case never trip here.
	 */
	private EquipItemInfo buildPlayerEquipment() {
		// 设备格子数
		equipCount = 4;

		// 设备默认放在格子里
		equipSlots = new int[equipCount];
		for (int i = 0; i < equipSlots.length; i++) {
			equipSlots[i] = i + 1;
		}

		// One extra entry than slots. The last entry is always a type 5 item carrying the oil
		// count.
		EquipItem[] items = new EquipItem[equipCount + 1];
		for (int i = 0; i < equipSlots.length; i++) {
			if (equipSlots[i] >= 1
					&& equipSlots[i] <= 5) {
				switch (equipSlots[i]) {
				case 1:
					items[i] = new EquipItem(1, PlayerInfo
							.getInfo().getItemMissile(), true);
					break;
				case 2:
					items[i] = new EquipItem(2, PlayerInfo.getInfo()
							.getItemMine(), true);
					break;
				case 3:
					items[i] = new EquipItem(3, PlayerInfo.getInfo()
							.getItemDefense(), true);
					break;
				case 4:
					items[i] = new EquipItem(4, PlayerInfo
							.getInfo().getItemSpeedUp(), true);
					break;
				default:
					throw new RuntimeException("not find index="
							+ equipSlots[i]);
				}
			}
		}
		items[items.length - 1] = new EquipItem(5,
				PlayerInfo.getInfo().getOil(), true);

		EquipItemInfo info = new EquipItemInfo(items);
		return info;
	}

	private ChallengeRaceInfo buildRaceInfo() {
		ChallengeRaceInfo raceInfo = new ChallengeRaceInfo();
		raceInfo.mulitPlayerId = enemyInfo.mId;
		raceInfo.playerId = playerInfo.mId;

		// Mode 0 passes the enemy's prizes through unchanged. Other modes add the random extras
		// from buildPrizes.
		if (Challenge.pkType == 0) {
			raceInfo.prize = enemyInfo.mPrize;
		} else {
			raceInfo.prize = buildPrizes(enemyInfo.mPrize);
		}

		raceInfo.pkid = pkId;
		return raceInfo;
	}

	public void back(View view) {
		back();
	}

	/**
	 * Locks the item selectors after preparation starts. In auto battle it caps the countdown at
	 * 4, so 12 becomes 4 while 3 stays 3.
	 */
	public void begin(View view) {
		begun = true;
		startPreparation();
		for (int i = 0; i < rightItemViews.length; i++) {
			rightItemViews[i].setEnabled(false);
			rightItemViews[i].setClickable(false);
		}
		if (autoBattle) {
			if (countdown >= 4) {
				countdown = 4;
			}
		}
	}

	/**
	 * Its button is shown only when pkType is not 0, and it skips the countdown entirely.
	 */
	public void next(View view) {
		startRevengeGame();
	}

	@Override
	public void onBackPressed() {
		back();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revenge_select_item);
		uiHandler = new Handler();
		// The base sizes are scaled by density. For example, a scale of 1.5 turns 80 into 120 and
		// 430 into 645.
		arrowOffsetX = (int) (arrowOffsetX * DisplayScale
				.getScale(getApplicationContext()));
		descWidth = (int) (descWidth * DisplayScale
				.getScale(getApplicationContext()));
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		countdownImage = (ImageView) findViewById(R.id.djs);
		nextImage = (ImageView) findViewById(R.id.next);
		prepareLayout = (LinearLayout) findViewById(R.id.prepare_layout);
		challengeReadImage = (ImageView) findViewById(R.id.cha_read_img);
		awardsLayout = (LinearLayout) findViewById(R.id.awardsLayout);
		specialAttrImage = (ImageView) findViewById(R.id.revenge_specialattr);
		// The player car starts hidden until its delayed entry animation runs.
		findViewById(R.id.revenge_item_right_img).setVisibility(View.INVISIBLE);
		ImageView awardIconView = (ImageView) findViewById(R.id.ivRevengeAward);
		ImageView equipView = (ImageView) findViewById(R.id.ivNpcEquipment);
		ImageView enemyIconView = (ImageView) findViewById(R.id.ivRevengEnemy);

		// Must come before the init calls below, because they all read enemyInfo or playerInfo.
		readIntentExtras();

		refreshYoutong();
		initViews();
		setCarImages();
		setLevelImages();
		updateItemVisibility();
		initItemSlots();

		// Mode 0 shows the prepare button and starts the countdown work. Other modes show next and
		// the awards instead.
		if (Challenge.pkType == 0) {
			nextImage.setVisibility(View.INVISIBLE);
			prepareLayout.setVisibility(View.VISIBLE);
			challengeReadImage.setVisibility(View.VISIBLE);
			awardsLayout.setVisibility(View.INVISIBLE);
			specialAttrImage.setVisibility(View.INVISIBLE);
			awardIconView
					.setImageResource(R.drawable.revenge_award_transparent);
			equipView.setImageResource(R.drawable.challenge_anemy_equipment);
			enemyIconView.setImageResource(R.drawable.challenge_enemy);
			startBackgroundWork();
		} else {
			nextImage.setVisibility(View.VISIBLE);
			prepareLayout.setVisibility(View.INVISIBLE);
			challengeReadImage.setVisibility(View.INVISIBLE);
			awardsLayout.setVisibility(View.VISIBLE);
			equipView.setImageResource(R.drawable.revenge_anemy_equipment);
			enemyIconView.setImageResource(R.drawable.revenge_enemy);
		}

		// A special attribute of 0 means none, so the badge is hidden.
		if (PlayerInfo.getInfo().spacialattr == 0) {
			specialAttrImage.setVisibility(View.INVISIBLE);
		} else {
			specialAttrImage.setVisibility(View.VISIBLE);
			specialAttrImage.setBackgroundResource(Util
					.getAwardSmallRes(PlayerInfo.getInfo().spacialattr));
			specialAttrImage.bringToFront();
		}
		View playerChooseLayout = findViewById(R.id.playerChooseEquipmentLayout);
		View npcChooseLayout = findViewById(R.id.npcChooseEquipmentLayout);
		// The two equipment layouts are raised last so they sit above the views set up earlier.
		playerChooseLayout.bringToFront();
		npcChooseLayout.bringToFront();

		startCarAnimations();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		paused = false;
		super.onResume();
	}
}
