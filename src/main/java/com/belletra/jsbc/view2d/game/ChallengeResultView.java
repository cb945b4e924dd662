/*
 * Builds the end-of-challenge screen for a win or a loss. The constructor inflates the matching
 * layout and, on a win, credits every prize to the player at once. createView then either fills
 * and animates the prize panel, or on a loss binds the back button and sets a revenge time; in
 * both cases it then uploads a win if a network is connected. Two tasks posted to the Handler
 * drive the gold count-up and the staggered prize reveal, and they share this object's
 * package-visible fields.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.net.NetworkHelper;

import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeResultView {
	/**
	 * True only when the constructor's type is 1; it selects the success layout, prize crediting,
	 * the prize panel and the upload.
	 */
	private boolean isWinner;
	Activity activity;
	ViewGroup rootView;
	/**
	 * The gold prize amount and the value currently displayed; GoldCountTicker raises shownGold by
	 * goldStep until it reaches totalGold.
	 */
	int totalGold = 0;
	int shownGold = 0;
	/**
	 * Ticks per animDuration: each gold tick waits 1000 / 80 = 12 ms (integer division), and
	 * goldStep is derived as totalGold / 80.
	 */
	private int frameRate = 80;
	private int animDuration = 1000;
	int goldStep = 0;
	/**
	 * Fixed digit count for the gold display, taken from totalGold so the counter width stays
	 * constant while counting.
	 */
	int goldDigits = 0;
	/**
	 * Created with no Looper argument, so it posts to the constructing thread's looper; the posted
	 * tasks touch views, so construct this on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Views revealed in order by PrizeRevealTask: slot 0 is the gold box, followed by one entry
	 * per non-gold prize.
	 */
	View[] prizeViews;
	/**
	 * Next free slot in prizeViews during setupPrizeViews; it is never reset, so that setup runs
	 * once per instance.
	 */
	private int viewIndex = 0;
	private static String challengeFinishTag = "Challenge_Finish";
	/**
	 * Index of the next prize view that PrizeRevealTask will show.
	 */
	int revealedIndex = 0;
	/**
	 * Read by the back and confirm listeners: 0 sends message 3408, and any other value sends
	 * 3409.
	 */
	int mode = 0;

	public ChallengeResultView(Activity context, int type, int mode) {
		this.activity = context;
		this.mode = mode;
		// Any type other than 1 leaves isWinner false, which selects the fail screen.
		if (type == 1) {
			isWinner = true;
		}
		// On a win, prizes are credited during this call, before createView ever runs.
		setupView();
		Challenge.markCircleAnim(1);
	}

	/**
	 * Maps a non-gold prize type to its icon. Type 0 (gold) has no case and would throw, so
	 * callers must skip it first, as setupPrizeViews does.
	 */
	private int getPrizeIconRes(int type) {
		int res = 0;
		switch (type) {
		case 1:
			res = R.drawable.cha_item_missile_3;
			break;
		case 2:
			res = R.drawable.cha_item_mine_3;
			break;
		case 3:
			res = R.drawable.cha_item_defense_3;
			break;
		case 4:
			res = R.drawable.cha_item_speed_3;
			break;
		case 5:
			res = R.drawable.award_bigbomb;
			break;
		case 30:
			res = R.drawable.award_fair;
			break;
		case 31:
			res = R.drawable.award_crazy;
			break;
		case 404:
			res = R.drawable.award_oilbox;
			break;
		case 32:
			res = R.drawable.award_angry;
			break;
		case 33:
			res = R.drawable.award_cool;
			break;
		case 34:
			res = R.drawable.award_greedy;
			break;
		default:
			throw new RuntimeException("not find index=="+type);
		}
		return res;
	}

 
	/**
	 * 写入某件装备的普通、精英次数和时间点
	 */
	private void putPlayerData(MulitPlayerData msd, JSONObject resultjs, int suit, String normal, String hard, String tp) throws JSONException {
		// The usage count goes under the normal key and the hit count under the hard key, e.g.
		// "<itemKey>-N" and "<itemKey>-H" as built by fillResultJson.
		resultjs.put(normal, msd.getAiAttribute().getItemUsage(suit));  // 普通
		resultjs.put(hard, msd.getAiAttribute().getItemHits(suit));  // 精英
		JSONArray tparr;
		tparr = new JSONArray();
		// Fire timestamps are copied one by one into a JSON array stored under the tp key.
		long times[] = msd.getAiAttribute().getItemFireTimes(suit);
		for (int j = 0; j < times.length; j++) {
			tparr.put(times[j]);
		}
		resultjs.put(tp, tparr);
	}

	/**
	 * 内部存储上存一份数据
	 */
	private void writeFile(String fileName, String content) {
		try {
			// MODE_PRIVATE replaces any earlier file of this name in app-private storage; errors
			// are printed and swallowed, so the upload still proceeds.
			FileOutputStream outStream = activity.openFileOutput(fileName, Activity.MODE_PRIVATE);
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the loadout from AIRaceSettings.getData(): car index, grade (1 if enhanced, else 0),
	 * the encoded skill tree, equipped item types, the getAccTriggerNum value, the special
	 * attribute and the fault time points.
	 */
	private void fillResultJson(JSONObject resultjs) throws JSONException {
		MulitPlayerData msd = AIRaceSettings.getData();
		int grade = msd.getEquipCarInfo().isEnhanced() ? 1 : 0;
		resultjs.put("grade", grade);
		resultjs.put("car", msd.getEquipCarInfo().getIndex());
		resultjs.put("skills", msd.getSkillTree().toEncodedString());
		JSONArray jsonArr;
		int playerequip[];
		playerequip = msd.getEquipItemInfo().getEnabledTypes();
		jsonArr = new JSONArray();
		for (int i = 0; i < playerequip.length; i++) {
			jsonArr.put(playerequip[i]);
		}
		resultjs.put("equipItems", jsonArr);
		resultjs.put("accNum", msd.getAiAttribute().getAccTriggerNum());
		resultjs.put("specialattr", msd.getAiAttribute().getSpecialAttr());
		jsonArr = new JSONArray();
		long times[] = msd.getAiAttribute().getFaultTimePoints();
		for (int i = 0; i < times.length; i++) {
			jsonArr.put(times[i]);
		}
		resultjs.put("faultTP", jsonArr);
		// 装备id
		int suitItem;
		// Adds one N/H/TP key triple per equipped item, named from ItemManager.getItemKey; two
		// equipped types therefore add six keys.
		for (int i = 0; i < playerequip.length; i++) {
			suitItem = playerequip[i];
			putPlayerData(msd, resultjs, suitItem, ItemManager.getItemKey(suitItem) + "-N", ItemManager.getItemKey(suitItem) + "-H", ItemManager.getItemKey(suitItem) + "-TP");
		}
	}

	/**
	 * 上传自己的数据到服务器
	 */
	private void reportWin() {
		JSONObject resultjs = new JSONObject();
		try {
			// Only a win is uploaded; for a loss nothing is written or sent.
			if (isWinner) {
				resultjs.put("cmd", "3");
				resultjs.put("who", GameSession.getInstance().getChallengeInfo().playerId);
				resultjs.put("target", GameSession.getInstance().getChallengeInfo().mulitPlayerId);
				resultjs.put("pkid", GameSession.getInstance().getChallengeInfo().pkid);
				Logger.log(challengeFinishTag, "挑战胜利了");
				resultjs.put("win", 1);
				// Saved before fillResultJson runs, so the file holds only cmd, who, target, pkid
				// and win.
				writeFile("pkresult", resultjs.toString());
				fillResultJson(resultjs);
				// Sent as request type 5; the receiver registered next for type 5 is removed again
				// by cancelPendingRequest.
				NetworkHelper.getInstance().sendList(resultjs, 5);
				NetworkHelper.getInstance().registerReceiver2(5, new ChallengeUploadCallback(this));
			}
		} catch (Exception e) {
			// Any JSON or network exception becomes an unchecked exception and propagates out of
			// createView.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 挑战成功的奖励发放
	 */
	private void applyPrizes() {
		// Adds each prize's num to the matching PlayerInfo counter; this runs once, from the
		// constructor, on a win.
		ChallengePrize[] prizes = GameSession.getInstance().getChallengeInfo().prize;
		for (int i = 0; i < prizes.length; i++) {
			int p = prizes[i].type;
			int pnum = prizes[i].num;
			switch (p) {
			case 0:
				// The gold prize and extraCoin are each added to the coins.
				PlayerInfo.getInfo().setMoney(pnum + PlayerInfo.getInfo().getMoney());
				Logger.log(challengeFinishTag, "extraCoin:" + GameSession.getInstance().getChallengeInfo().extraCoin);
				PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + GameSession.getInstance().getChallengeInfo().extraCoin);
				break;
			case 1:
				PlayerInfo.getInfo().setItemMissile(pnum + PlayerInfo.getInfo().getItemMissile());
				break;
			case 2:
				PlayerInfo.getInfo().setItemMine(pnum + PlayerInfo.getInfo().getItemMine());
				break;
			case 3:
				PlayerInfo.getInfo().setItemDefense(pnum + PlayerInfo.getInfo().getItemDefense());
				break;
			case 4:
				PlayerInfo.getInfo().setItemSpeedUp(pnum + PlayerInfo.getInfo().getItemSpeedUp());
				break;
			case 5:
				PlayerInfo.getInfo().setItemBig(pnum + PlayerInfo.getInfo().getItemBig());
				break;
			case 404:
				PlayerInfo.getInfo().setOil(pnum + PlayerInfo.getInfo().getOil());
				break;
			// Types 30 to 34 overwrite spacialattr with the type code itself, so if several
			// appear, the last one in the array remains.
			case 30:
				PlayerInfo.getInfo().spacialattr = 30;
				break;
			case 31:
				PlayerInfo.getInfo().spacialattr = 31;
				break;
			case 32:
				PlayerInfo.getInfo().spacialattr = 32;
				break;
			case 33:
				PlayerInfo.getInfo().spacialattr = 33;
				break;
			case 34:
				PlayerInfo.getInfo().spacialattr = 34;
				break;
			default:
				// An unknown type throws after earlier prizes in the array have already been
				// credited.
				throw new RuntimeException("not find type=" + p);
			}
		}
	}

	/**
	 * Posts one GoldCountTicker after animDuration / frameRate ms; each ticker calls back here
	 * until the count reaches totalGold.
	 */
	final void scheduleGoldTick() {
		handler.postDelayed(new GoldCountTicker(this), animDuration / frameRate);
	}

	/**
	 * Used only on the fail screen; the success screen binds the confirm button instead.
	 */
	private void bindBackButton(){
		//返回按钮
		rootView.findViewById(R.id.finish_back).setOnClickListener(new BackClickListener(this));
	}
	/**
	 * 数字和数字框的渲染
	 */
	private void setupPrizeViews() {
		ChallengePrize[] prizes = GameSession.getInstance().getChallengeInfo().prize;
		// A type-0 entry is treated as the gold prize; n counts the remaining prizes, each of
		// which needs an icon slot in the "two" row.
		boolean hasGold = false;
		for (int i = 0; i < prizes.length; i++) {
			if (prizes[i].type == 0) {
				hasGold = true;
				break;
			}
		}
		int n = prizes.length - (hasGold ? 1 : 0);
		LinearLayout two = (LinearLayout) rootView.findViewById(R.id.two);
		// Adds one extra slot for the gold box at index 0; e.g. prizes [gold 500, missile 2, mine
		// 1] give n = 2 and three slots.
		prizeViews = new View[n + 1];
		// 初始是战利品下跌滚动数字框
		prizeViews[viewIndex] = rootView.findViewById(R.id.cha_prize_item);
		viewIndex++;
		// 只有金币
		if (n == 0) {
			// With only gold, the whole item row is hidden.
			two.setVisibility(View.GONE);
		} else {
			if (n == 1) {
				// Removing index 2 before index 1 keeps index 1 pointing at the original second
				// child, leaving exactly n slots when n is 1 or 2.
				two.removeViewAt(2);
				two.removeViewAt(1);
			} else {
				if (n == 2) {
					two.removeViewAt(2);
				}
			}
		}
		int t, num;
		int itemIndex = 0;
		int gold = 0;
		// Fills slots left to right in prize order; if several gold entries exist, the last gold
		// num is the one kept.
		for (int i = 0; i < prizes.length; i++) {
			if (prizes[i].type == 0) {
				gold = prizes[i].num;
				continue;
			}
			t = prizes[i].type;
			num = prizes[i].num;
			LinearLayout item = (LinearLayout) two.getChildAt(itemIndex);
			ImageView prizeIcon= (ImageView)item.getChildAt(0);				
			prizeIcon.setBackgroundResource(getPrizeIconRes(t));
			// Items start hidden and are shown one at a time by PrizeRevealTask.
			item.setVisibility(View.INVISIBLE);
			prizeViews[viewIndex] = item;
			viewIndex++;
			itemIndex++;
			Util.showNumberImagesWithParams((LinearLayout) item.getChildAt(2), activity, num, 1, null);
		}
		totalGold = gold;
		shownGold = 0;
		// 至少每次加1，金币少于帧数时也能数到目标值
		goldStep = Math.max(1, totalGold / frameRate);
		goldDigits = 0;
		// Counts decimal digits: 500 gives 3, and 0 gives 0.
		int temp = totalGold;
		while (temp > 0) {
			temp /= 10;
			goldDigits++;
		}
		// 数字框(金币)
		Util.showNumberImages((LinearLayout) rootView.findViewById(R.id.gold_layout), activity, goldDigits, shownGold, 50);
		// The confirm button is bound now but only made visible by PrizeRevealTask after the last
		// prize is revealed.
		rootView.findViewById(R.id.queding).setOnClickListener(new ConfirmClickListener(this));
	}

	private void setupView() {
		inflateLayout();
		if (isWinner) {
			applyPrizes();

		}
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (isWinner) {
			// Inflated without a parent; createView returns this root for the caller to attach.
			rootView = (ViewGroup) inflater.inflate(R.layout.revenge_success, null);
		} else {
			rootView = (ViewGroup) inflater.inflate(R.layout.revenge_fail, null);
		}
	}
	
	/**
	 * Each PrizeRevealTask reschedules itself 150 ms later until every prize view is shown.
	 */
	final void scheduleRevealNext() {
		handler.postDelayed(new PrizeRevealTask(this), 150);
	}

	/**
	 * 检查网络，尝试提交数据
	 */
	private void checkNetworkAndReport() {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			reportWin();
		} else {
			// This also runs after a loss, because only reportWin checks isWinner.
			Toast.makeText(activity, "网络不通", Toast.LENGTH_SHORT).show();
		}
	}

	private void showPrizeViews() {
		rootView.findViewById(R.id.prize_one).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.prize_two).setVisibility(View.VISIBLE);
		// The gold count-up and the reveal run interleaved on the same handler.
		scheduleGoldTick();
		scheduleRevealNext();
	}

	/**
	 * Removes the type-5 receiver that reportWin registers; call this when leaving the screen.
	 */
	public void cancelPendingRequest() {
		NetworkHelper.getInstance().removeReceiver(5);
	}

	/**
	 * Call once per instance, after construction: setupPrizeViews fills prizeViews starting from
	 * viewIndex.
	 */
	public View createView() {
		if (isWinner) {
			setupPrizeViews();
			showPrizeViews();
		} else {
			bindBackButton();
			// Sets the revenge time to the current epoch milliseconds plus 120,000, i.e. two
			// minutes from now.
			PlayerInfo.getInfo().revengedate = new Date().getTime() + 1000 * 120;
		}
		checkNetworkAndReport();
		return rootView;
	}
}
