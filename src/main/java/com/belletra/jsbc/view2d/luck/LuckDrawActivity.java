/*
 * Lucky-draw screen: the player pays gold for a draw, wins a row of itemTable and watches it land
 * in the gallery. Both the price and the luck points grow with the day's draw count held in
 * PlayerInfo, which resets on a new day. Luck is capped at 1000, and once full, the next draw
 * gives a car fragment and empties the meter. startDraw charges, rolls, grants the prize and
 * starts the adapter animation, and a press while drawState is 1 rebuilds the idle gallery.
 * refreshState must run before any adapter is built, because it recomputes allItemIds.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.RaceStats;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

public class LuckDrawActivity extends BaseGameActivity {
	/**
	 * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
	 * origin, and returns the view's own drawing cache bitmap.
	 */
	public static Bitmap viewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/** 可以随机抽到的低级部件（包括使用次数性道具） */
	public static final int lowTierItemIds[] = { 1, 2, 4, 5, 6, 7, 14, 16 };

	/** 可以随机抽到的中级部件 */
	public static final int midTierItemIds[] = { 3, 8, 9, 10, 11, 12, 13, 15,
			17 };
	
	/**
	 * 幸运值满时优先发放的碎片奖品（itemTable 中的索引）
	 */
	public static final int[] fragmentItemIds = { 19, 20, 17, 18, 16, 21 };

	LuckDrawAdapter adapter;

	private GalleryFlow gallery;

	ImageButton2 startButton;

	private boolean fromChallenge;
	private boolean fromMainActivity;
	// 以下3个变量用于从挑战选车页跳转过来的Intent
	private long pkid;
	/**
	 * npc and player are not read here; goNext passes them on to SelectCar when pkid is not -1.
	 */
	private Serializable npc;
	private Serializable player;

	/**
	 * Kept so back() can avoid stacking a second warning while one is already showing.
	 */
	MessageDialog confirmDialog;

	MessageDialog congratsDialog;

	/**
	 * Row index into itemTable from the last rollResultItem; it picks the granted item and is the
	 * adapter's animation target.
	 */
	private int resultItemId;

	/**
	 * Each row's index is the id used everywhere else in this class (tier arrays, fragment list,
	 * resultItemId), so rows must stay in this order. Columns 3 and 4 are what
	 * PlayerInfo.applyItem receives. Row 0 is blank, and 0 is also the removal marker in
	 * mergeItemIds, so it can never be drawn.
	 */
	public LuckDrawActivity() {
		super();

		// 此处有一定的顺序性，对应的索引才能自增
		itemTable = new int[][] {
				{ R.id.frame_rl3, 0, 0, 0, 0 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jinbi,
						R.drawable.store_buy_gold1, 0, 100000 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jinbi,
						R.drawable.store_buy_gold2, 0, 500000 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jinbi,
						R.drawable.store_buy_gold3, 0, 3000000 },
				{ R.id.frame_rl1, R.drawable.luck_draw_feidan,
						R.drawable.game_normal_missile, 1, 5 },
				{ R.id.frame_rl1, R.drawable.luck_draw_baolei,
						R.drawable.game_normal_mine, 2, 5 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jiasu,
						R.drawable.game_normal_speed, 4, 5 },
				{ R.id.frame_rl1, R.drawable.luck_draw_hudun,
						R.drawable.game_normal_defense, 3, 5 },
				{ R.id.frame_rl1, R.drawable.luck_draw_feidan,
						R.drawable.game_normal_missile, 1, 25 },
				{ R.id.frame_rl1, R.drawable.luck_draw_baolei,
						R.drawable.game_normal_mine, 2, 25 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jiasu,
						R.drawable.game_normal_speed, 4, 25 },
				{ R.id.frame_rl1, R.drawable.luck_draw_hudun,
						R.drawable.game_normal_defense, 3, 25 },
				{ R.id.frame_rl1, R.drawable.luck_draw_jiangbei,
						R.drawable.gold_cup, 401, 1 },
				{ R.id.frame_rl1, R.drawable.luck_draw_bisha,
						R.drawable.game_normal_big_item, 5, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_test_drive_5,
						R.drawable.luck_test_drive_5, 115, 3 },
				{ R.id.frame_rl2, R.drawable.luck_draw_test_drive_7,
						R.drawable.luck_test_drive_7, 117, 3 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_7_big, 315, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_8_big, 316, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_9_big, 317, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_10_big, 318, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_11_big, 319, 1 },
				{ R.id.frame_rl2, R.drawable.luck_draw_car_8,
						R.drawable.fragment_12_big, 320, 1 } };
	}

	private Timer timer = new Timer();

	/**
	 * startDraw handles only 0 and 1; with any other value a press does nothing.
	 */
	int drawState = 0; // 0为未抽       1为已抽完

	/**
	 * Snapshot taken before the prize is granted, then compared with a fresh check after the draw
	 * so the congratulations appear only on the draw that completes the set.
	 */
	private boolean allPartsCollected = false;  //原先已拥有全部部件

	/**
	 * 奖品表，每行为 {布局id, 图片, 大图, 物品id, 数量}
	 */
	int[][] itemTable;
	
	/**
	 * Replaced by refreshState before the first adapter is built.
	 */
	private int[] allItemIds = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
			12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };

	/**
	 * 抽奖价格表，当天第i次为drawPrices[i]，超出后使用最后一个值。
	 */
	private int[] drawPrices = new int[] { 100000, 500000, 1000000, 2000000 };

	/**
	 * 每次抽奖增加的幸运值表，当天第i次为progressPoints[i]，超出后使用最后一个值。
	 */
	private int[] progressPoints = new int[] { 8, 45, 100, 220 };

	private final int maxProgress = 1000;

	/**
	 * Concatenates the arrays, keeping the last copy of any repeated id, drops 14 when car 4 is
	 * owned and 15 when car 6 is owned, and returns the rest sorted ascending. Since 0 marks
	 * removal, a 0 in the input is dropped too. Null input or all-empty arrays give null, while
	 * removals that leave nothing give an empty array. Example: {1,2,4} and {2,3} become
	 * 1,0,4,2,3, then 1,2,3,4.
	 */
	private int[] mergeItemIds(int[][] itemIdArrays) {
		if (itemIdArrays == null) {
			return null;
		}

		int numberOfItemIds = 0;
		for (int arrayNo = 0; arrayNo < itemIdArrays.length; arrayNo++) {
			numberOfItemIds += itemIdArrays[arrayNo].length;
		}
		if (numberOfItemIds <= 0) {
			return null;
		}

		final int[] itemIds = new int[numberOfItemIds];
		for (int arrayNo = 0, i = 0; arrayNo < itemIdArrays.length; arrayNo++) {
			for (int itemNo = 0; itemNo < itemIdArrays[arrayNo].length; itemNo++, i++) {
				itemIds[i] = itemIdArrays[arrayNo][itemNo];
				// 以后者为准
				for (int j = 0; j < i; j++) {
					if (itemIds[j] == itemIds[i]) {
						itemIds[j] = 0;
					}
				}
			}
		}

		boolean isCarFourOwned = Util.hasCar(4);
		boolean isCarSixOwned = Util.hasCar(6);
		for (int i = 0; i < itemIds.length; i++) {
			// 已拥有赛车4时去掉奖品14
			if (isCarFourOwned && itemIds[i] == 14) {
				itemIds[i] = 0;
			}
			// 已拥有赛车6时去掉奖品15
			if (isCarSixOwned && itemIds[i] == 15) {
				itemIds[i] = 0;
			}
		}

		int totalSize = 0;
		for (int i = 0; i < itemIds.length; i++) {
			if (itemIds[i] != 0) {
				++totalSize;
			}
		}

		int[] finalItemIds = new int[totalSize];
		for (int destIdx = 0, i = 0; i < itemIds.length; i++) {
			if (itemIds[i] != 0) {
				finalItemIds[destIdx] = itemIds[i];
				++destIdx;
			}
		}

		// 升序排列
		for (int i = 0; i < finalItemIds.length; i++) {
			// Bubble sort: each pass carries the largest remaining id to the end, so the inner
			// bound shrinks by i.
			for (int j = 0; j < finalItemIds.length - i - 1; j++) {
				if (finalItemIds[j] > finalItemIds[j + 1]) {
					int tmp = finalItemIds[j];
					finalItemIds[j] = finalItemIds[j + 1];
					finalItemIds[j + 1] = tmp;
				}
			}
		}

		return finalItemIds;
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	private void initGallery() {
		// refreshState resets the daily count and rebuilds allItemIds before the adapter receives
		// them.
		refreshState();

		adapter = new LuckDrawAdapter(this, itemTable, allItemIds);

		adapter.loadImages();
		gallery = (GalleryFlow) findViewById(R.id.Gallery);
		gallery.setFadingEdgeLength(0);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setHorizontalScrollBarEnabled(false);
		gallery.setSpacing(20);
		gallery.setAllowScroll(true);
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
		gallery.getCenterOfCoverflow();
	}

	/**
	 * 当前普通抽奖的价格
	 */
	private int currentDrawPrice() {
		int index = PlayerInfo.getInfo().luckDrawTodayCount;
		// Negative or past-the-end counts fall back to the last price: a count of 5 gives
		// drawPrices[3] = 2000000.
		if (index < 0 || index >= drawPrices.length) {
			index = drawPrices.length - 1;
		}
		return drawPrices[index];
	}

	private int rollResultItem() {
		// Returns an itemTable row index. Every path calls addDrawProgress exactly once, which
		// advances the daily count, so the caller must charge the price before this.
		int itemId = -1;

		// The very first draw ever, with luckDrawCount still 0, is fixed to row 13.
		if (PlayerInfo.getInfo().luckDrawCount <= 0) {
			// 首次抽奖固定返回奖品13，并增加进度
			addDrawProgress();
			return 13;
		}

		Random rand = new Random();

		if (PlayerInfo.getInfo().getLuckDrawLucky() >= 1000) {
			// 查看是否存在未拥有的碎片，如果有返回一个
			for (int i = 0; i < fragmentItemIds.length; i++) {
				// With a full meter, the first fragment in fragmentItemIds order whose item id
				// (column 3) the player lacks is chosen.
				if (!PlayerInfo.getInfo().isFragment(itemTable[fragmentItemIds[i]][3])) {
					itemId = fragmentItemIds[i];
					break;
				}
			}
			if (itemId != -1) {
				// 增加进度，清空幸运值
				addDrawProgress();
				// addDrawProgress adds points first, so the reset must come after it or the meter
				// would keep this draw's points.
				PlayerInfo.getInfo().setLuckDrawLucky(0);
				return itemId;
			}

			// 已拥有全部碎片，随机给一个碎片
			addDrawProgress();
			PlayerInfo.getInfo().setLuckDrawLucky(0);
			return fragmentItemIds[rand.nextInt(fragmentItemIds.length)];
		} else {
			int[] itemIdArray = null;
			// The tier comes from the count before this draw: a day's first three draws (counts 0
			// to 2) use the low tier, later ones the mid tier.
			if (PlayerInfo.getInfo().luckDrawTodayCount < 3) {
				// 普通 从低级的部件（包含次数性道具）中随机
				itemIdArray = mergeItemIds(new int[][] { lowTierItemIds });
			} else {
				// 普通 从中级的部件中随机
				itemIdArray = mergeItemIds(new int[][] { midTierItemIds });
			}
			// 增加进度
			addDrawProgress();
			// mergeItemIds may have dropped row 14 or 15 here when the matching car is owned.
			return itemIdArray[rand.nextInt(itemIdArray.length)];

		}
	}

	/** 每次抽取后增加一个抽大奖的增加进度 */
	private void addDrawProgress() {
		// Points come from the pre-increment daily count, clamped to the table's last entry, and
		// the luck total is capped at 1000: at count 2, a meter at 950 gets +100 and stops at
		// 1000. The count is raised last, so the next price lookup sees it.
		PlayerInfo.Info info = PlayerInfo.getInfo();
		++info.luckDrawCount;
		int dv;
		if (info.luckDrawTodayCount < progressPoints.length) {
			dv = progressPoints[info.luckDrawTodayCount];
		} else {
			// 如果超出参数表，使用最后一个值
			dv = progressPoints[progressPoints.length - 1];
		}

		TextView luckProgressHint = (TextView) findViewById(R.id.luck_progress_hint);
		luckProgressHint.setText("+" + dv);
		luckProgressHint.setVisibility(View.VISIBLE);

		// 增加进度
		info.setLuckDrawLucky(info.getLuckDrawLucky() + dv);
		if (info.getLuckDrawLucky() > 1000) {
			info.setLuckDrawLucky(1000);
		}
		// 计数增加，决定了下一次抽取的价格
		++info.luckDrawTodayCount;

	}

	private void refreshMoney() {
		LinearLayout moneyParent = (LinearLayout) findViewById(R.id.money);
		Util.showNumberImagesWithParams(moneyParent, this.getApplicationContext(),
				PlayerInfo.getInfo().getMoney(), 1, null);

		LinearLayout cupParent = (LinearLayout) findViewById(R.id.cup);
		Util.showNumberImagesWithParams(cupParent, this.getApplicationContext(),
				PlayerInfo.getInfo().getCup(), 1, null);
	}

	/**
	 * The background depends on whether getBuyNewPlayerGift is positive; onCreate and onResume
	 * both call this, so the listener is set again each time.
	 */
	final void updateObtainButton() {
		View obtainGold = findViewById(R.id.obtain_gold);
		int ngift = PlayerInfo.getInfo().getBuyNewPlayerGift();
		if (ngift > 0) {
			obtainGold.setBackgroundResource(R.drawable.obtain_gold);
		} else {
			obtainGold.setBackgroundResource(R.drawable.first_charge_package);
		}
		obtainGold.setOnClickListener(new NavigateBackClickListener(this));
	}

	private void showCongratsDialog() {
		congratsDialog = new MessageDialog(this);
		congratsDialog.setMessage("恭喜你获得了公牛的所有部件，现在就去看看你的爱车吧。");
		congratsDialog.setButtonListener(MyDialog3Button.Button.RIGHT,
				new SelectCarClickListener(this));
		congratsDialog.setButtonListener(MyDialog3Button.Button.LEFT, new DialogDismissClickListener(
				this));
		congratsDialog.show();
	}

	final void refreshCup() {
		LinearLayout cupParent = (LinearLayout) findViewById(R.id.cup);
		Util.showNumberImagesWithParams(cupParent, this.getApplicationContext(),
				PlayerInfo.getInfo().getCup(), 1, null);
	}

	/**
	 * Also the back-key handler. With a full meter, a leave confirmation is shown, and a new one
	 * is built only if none is showing. Otherwise the screen leaves at once through goNext.
	 */
	public void back(View v) {
		if (PlayerInfo.getInfo().getLuckDrawLucky() >= 1000) {
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				confirmDialog = new MessageDialog(this);
				confirmDialog.setButtonListener(
						MyDialog3Button.Button.RIGHT, new DialogCloseClickListener(this));
				confirmDialog.setMessage("现在抽奖必定获得赛车部件，你真的要离开吗？");
				confirmDialog.show();
			}
		} else {
			goNext();
		}
	}

	/**
	 * From a challenge with pkid -1 this opens Challenge. With a real pkid it opens SelectCar with
	 * the saved pkid, npc and player and from set to "challenge". Otherwise it opens MainActivity
	 * when fromMainActivity is set, else SelectCar. It then sets GameDataLoader.isLoaded and
	 * finishes so this screen leaves the stack.
	 */
	public void goNext() {
		Intent intent;
		if (fromChallenge) {
			if (pkid == -1) {
				intent = new Intent(getApplicationContext(), Challenge.class);
			} else {
				intent = new Intent(getApplicationContext(), SelectCar.class);
				// 传递需要的数据
				Bundle bundle = new Bundle();
				bundle.putLong("pkid", pkid);
				bundle.putString("from", "challenge");
				bundle.putSerializable("npc", npc);
				bundle.putSerializable("player", player);
				intent.putExtras(bundle);
			}
		} else {
			if (fromMainActivity) {
				intent = new Intent(getApplicationContext(), MainActivity.class);
			} else {
				intent = new Intent(getApplicationContext(), SelectCar.class);
			}
		}
		startActivity(intent);

		GameDataLoader.isLoaded = true;
		finish();
	}

	public void resetGallery() {
		// The gallery is detached before the images are cleared, so it holds no adapter while they
		// go. refreshState then updates the labels and allItemIds for the draw just made.
		gallery.setAdapter(null);
		adapter.clearImages();
		adapter.notifyDataSetChanged();

		LayoutInflater.from(this);
		refreshState();
		adapter = new LuckDrawAdapter(this, itemTable, allItemIds);

		adapter.loadImages();
		gallery.setFadingEdgeLength(0);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setHorizontalScrollBarEnabled(false);
		gallery.setSpacing(20);
		gallery.setAllowScroll(true);
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
	}

	public void refreshState() {
		// Whole UTC days since the epoch. The count resets only when this is later than the stored
		// day, so a clock moved backwards keeps the old count.
		long today = new Date().getTime() / (86400000l);
		PlayerInfo.Info info = PlayerInfo.getInfo();
		if (info.luckDrawLastDate < today) {
			info.luckDrawLastDate = today;
			info.luckDrawTodayCount = 0;
		}
		int drawPrice = currentDrawPrice();

		int lucky = info.getLuckDrawLucky();

		TextView luckDescription = (TextView) findViewById(R.id.luck_description);
		// The price is shown in units of 10,000: 100000 becomes "10万金币".
		luckDescription.setText((drawPrice / 10000) + "万金币");

		ImageView luckProgressPix = (ImageView) findViewById(R.id.luck_progress_pix);
		// Scales luck 0 to 1000 onto a width of 0 to 120: luck 500 gives 60.
		luckProgressPix.getLayoutParams().width = lucky * 120 / 1000;
		ImageView luckProgressStatus = (ImageView) findViewById(R.id.luck_progress_status);
		if (lucky >= 1000) {
			luckProgressStatus
					.setBackgroundResource(R.drawable.luck_obtain_frag);
		} else {
			luckProgressStatus
					.setBackgroundResource(R.drawable.luck_obtain_frag_empty);
		}
		// Rebuilt on every refresh because mergeItemIds drops rows 14 and 15 according to the cars
		// owned right now.
		allItemIds = mergeItemIds(new int[][] { lowTierItemIds, midTierItemIds,
				fragmentItemIds });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromMainActivity = false;

		// 判断其他页面跳转而来
		Bundle intentData = this.getIntent().getExtras();
		// The launching intent must carry extras with a "from" string. An unknown value is treated
		// as the challenge page with pkid -1, which sends goNext to Challenge.
		String from = intentData.getString("from");
		if (from.equals("challenge select car page")) {
			fromChallenge = true;
			// 以下三个数据是从SelectCar页面而来的
			pkid = intentData.getLong("pkid");
			npc = intentData.getSerializable("npc");
			player = intentData.getSerializable("player");
		} else if (from.equals("select car page")) {
			fromChallenge = false;
		} else if (from.equals("MainActivity")) {
			// fromChallenge keeps its default false here, so goNext returns to MainActivity.
			fromMainActivity = true;
		} else {
			// 默认从挑战页选择车辆进入
			fromChallenge = true;
			pkid = -1;
		}

		setContentView(R.layout.luck_draw);
		findViewById(R.id.next).setVisibility(View.GONE);
		startButton = (ImageButton2) findViewById(R.id.luck_start);
		startButton.setClickable(true);

		LayoutInflater.from(this);
		refreshMoney();
		updateObtainButton();
		initGallery();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Nulling the field after cancelling keeps a second call from touching the cancelled
			// timer.
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	public void onObtainCupsClick(View view) {
		// 401 is the same item id as the gold-cup row of itemTable; LuckPayResult receives the
		// payment outcome.
		int pid = 401;

		PayManager.getInstance().pay(pid,
				new LuckPayResult(this));
	}

	@Override
	protected void onResume() {
		// Refreshed on each resume so that gold and cups changed while another screen was in
		// front, such as the store opened by store(), are shown.
		refreshMoney();
		updateObtainButton();
		super.onResume();

	}

	public void startDraw(View v) {
		// This branch charges, rolls, grants and animates; it does not set drawState to 1 itself.
		if (drawState == 0) {
			// 未抽
			int price = currentDrawPrice();
			if (PlayerInfo.getInfo().getMoney() >= price) {
				startButton.setVisibility(View.INVISIBLE);

				findViewById(R.id.luck_description).setVisibility(View.INVISIBLE);
				findViewById(R.id.luck_price_instruction).setVisibility(
						View.INVISIBLE);

				// 抽奖付款
				PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() - price);
				resultItemId = rollResultItem();
				refreshMoney();

				// 判断是否已收集所有部件，需要在发放奖品之前做
				allPartsCollected = true;
				boolean[] fragments = PlayerInfo.getInfo().getFragments();
				// Car 7's flags mark the fragments it needs; the loop indexes them by the player's
				// fragment array, so the flags must be at least as long.
				boolean[] allFragments = ((RaceStats) GameDataLoader.cars.get(7)).getFlags();
				for (int i = 0; i < fragments.length; ++i) {
					if (allFragments[i] && (!fragments[i])) {
						allPartsCollected = false;
						break;
					}
				}
				// Grants the row's item id (column 3) and count (column 4).
				PlayerInfo.applyItem(this.getApplicationContext(),
						itemTable[resultItemId][3], itemTable[resultItemId][4]);
				// Rebuilt after the grant so the labels show the next price. Scrolling is then
				// turned off so the user cannot move the gallery during the animation, which is
				// aimed at the gallery's center.
				resetGallery();
				gallery.setAllowScroll(false);
				adapter.setTarget(resultItemId);
				adapter.setWidth(gallery.getCenter());
				adapter.postStep(1, new AnimationStepListener(this, 1));
				adapter.notifyDataSetChanged();
			} else {
				NavigatorUtil.showInsufficientGoldDialog(this);
			}
		} else if (drawState == 1) {
			// 抽完
			startButton.setBackgroundResource(R.drawable.luck_draw_button);
			if (adapter != null) {
				adapter.clearImages();
				adapter.notifyDataSetChanged();
			}
			initGallery();

			findViewById(R.id.luck_description).setVisibility(View.VISIBLE);
			findViewById(R.id.luck_price_instruction).setVisibility(
					View.VISIBLE);
			drawState = 0;

			// 获得所有部件
			boolean[] fragments = PlayerInfo.getInfo().getFragments();
			boolean[] allFragments = ((RaceStats) GameDataLoader.cars.get(7)).getFlags();
			boolean hasAllPart = true;
			for (int i = 0; i < fragments.length; ++i) {
				if (allFragments[i] && (!fragments[i])) {
					hasAllPart = false;
					break;
				}
			}
			// Only a draw that turned an incomplete set into a complete one shows the
			// congratulations.
			if (hasAllPart && !allPartsCollected) {
				showCongratsDialog();
			}
		}
	}

	public void store(View view) {
		Intent intent = new Intent(getApplicationContext(),
				StoreBuyGold.class);
		startActivity(intent);
	}
}
