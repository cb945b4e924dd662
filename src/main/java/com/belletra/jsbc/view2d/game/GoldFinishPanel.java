/*
 * Builds the gold-race finish panel from the finish_gold layout and credits the player's gold. The
 * constructor inflates the view, scales goldNum by GoldRace.goldMultiplier and renders it, wires
 * the menu and next buttons and the multiplier digits, then adds the gain over the last record to
 * the player's money and saves. getView hands the panel to the caller and updates the ranking on
 * each call.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

/**
 * 黄金赛完成界面
 */
public class GoldFinishPanel {

	private Activity activity;
	/**
	 * Raw race gold until bindGoldNum multiplies it in place; afterwards it holds the multiplied
	 * amount that applyGoldReward compares and credits.
	 */
	private long goldNum;
	private View panelView;

	/**
	 * initView must run first: bindGoldNum multiplies goldNum by GoldRace.goldMultiplier, so the
	 * reward is worked out on the multiplied amount.
	 */
	public GoldFinishPanel(Activity activity, long goldNum, long lastRecordNum) {
		super();
		this.activity = activity;
		this.goldNum = goldNum;
		initView();
		
		applyGoldReward(lastRecordNum);
	}

	/**
	 * 根据获得的金币数量更新玩家信息并保存
	 * 
	 * @param lastRecordNum
	 */
	private void applyGoldReward(long lastRecordNum) {
		// Equal values change nothing; a higher value credits only the difference, e.g. money 500,
		// goldNum 120 and lastRecordNum 100 give 620; a lower value throws.
		if (lastRecordNum != goldNum) {
			if (goldNum > lastRecordNum) {

				// 更新 savedata 中的金币信息
				int addNum = (int) (PlayerInfo.getInfo().getMoney() + goldNum - lastRecordNum);
				PlayerInfo.getInfo().setMoney(addNum);
				GameDataLoader.savePlayerInfo(activity);

				// 上报金币奖励
				Report.orderReporter.report(goldNum, "黄金赛奖励");
				boolean mbActivating = PayManager.activating;
			} else {
				throw new RuntimeException("gold num is error! LastRecordNum = " + lastRecordNum
						+ ",  mGoldNum =" + goldNum);
			}
		}
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		panelView = inflater.inflate(R.layout.finish_gold, null);
		// bindGoldNum must run exactly once and before anything reads goldNum; a second call would
		// multiply again.
		bindGoldNum();
		bindButtons();
		bindMultiplier();
	}

	private void bindButtons() {
		View backToMenuBtn = panelView.findViewById(R.id.gold_finish_menu);
		backToMenuBtn.setOnClickListener(new GoldFinishMenuClickListener(this));

		View nextStageBtn = panelView.findViewById(R.id.gold_finish_next);
		boolean isCarOwned = Util.isOwned(PlayerInfo.getInfo().CAR_ID);
		if (isCarOwned) {
			nextStageBtn.setOnClickListener(new GoldFinishNextClickListener(this));
		} else {
			// INVISIBLE keeps the button's space in the layout, so the other controls don't shift.
			nextStageBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void bindMultiplier() {
		ViewGroup multiplierGroup = (ViewGroup) panelView.findViewById(R.id.gold_beishu);

		// A multiplier of 1 hides the label and digit group; the digits below are still written
		// into the hidden group.
		if (GoldRace.goldMultiplier == 1) {
			final View giftView = panelView.findViewById(R.id.finish_gold_x_text);
			giftView.setVisibility(View.GONE);
			multiplierGroup.setVisibility(View.GONE);
		} else {
			final View giftView = panelView.findViewById(R.id.finish_gold_x_text);
			giftView.setVisibility(View.VISIBLE);
			multiplierGroup.setVisibility(View.VISIBLE);
		}

		Util.showNumberImagesWithParams(multiplierGroup, activity, GoldRace.goldMultiplier, 51, null);
	}

	private void bindGoldNum() {
		ViewGroup goldNumGroup = (ViewGroup) panelView.findViewById(R.id.gold_finish_gold_num);
		goldNum *= GoldRace.goldMultiplier;

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The -10 left margin in these params is handed to Util.showNumberImagesWithParams along
		// with the digits.
		layoutParam.setMargins(-10, 0, 0, 0);
		Util.showNumberImagesWithParams(goldNumGroup, activity, goldNum, 50, layoutParam);
	}

	public View getView() {
		// Each call updates the ranking with 1 before returning the same view, so call it once per
		// display.
		PlayerInfo.updateRanking(1);
		return panelView;
	}
}
