package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayRequest;

import java.util.Date;

public class GoldPanel {
	private View goldView;
	Activity activity;
	private Dialog dialog;
	private long lastEatTime;
	private PauseButtonController goldTimer;
	private View doubleButton;
	private View attraceButton;
	private View nitrogenButton;
	private View timeAddButton;
	View gravityButton;
	int itemUseCount;
	
	public GoldPanel (Activity activity)
	{
		this.activity = activity;
		initViews(activity);	
		this.lastEatTime = 0;
		this.itemUseCount = 0;
	}

	//道具不够处理
	private void onItemUnavailable(int itemId, String itemName) {
		if ( dialog ==null||!dialog.isShowing()) {
			buyItem(itemId);
		    refreshItemCounts(-1);
		}
	}
	
	private void initViews(Activity activity){
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        goldView = inflater.inflate(R.layout.game_view_2d_gold, null);
    	initButtons();
    	initGravityButton();
		createGoldTimer();
		initMapRecord();
	}
    private void refreshItemCounts(int index) {
    	LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
    		LinearLayout.LayoutParams.WRAP_CONTENT);
    	lp.leftMargin = -5;
		switch (index) {
		case 8: // attrace
			LinearLayout linearLayout = (LinearLayout) goldView
					.findViewById(R.id.gold_attrace_num);
			int attraceNum = PlayerInfo.getInfo().getAttraceCount();
			Util.showNumber(linearLayout, activity, attraceNum, 0, null);
			break;
		case 9: // nitrogen
			linearLayout = (LinearLayout) goldView
					.findViewById(R.id.gold_nitrogen_num);
			int neoNum = PlayerInfo.getInfo().getNitrogenCount();
			Util.showNumber(linearLayout, activity, neoNum, 0, null);
			break;
		case 10: // double
			linearLayout = (LinearLayout) goldView
					.findViewById(R.id.gold_double_num);
			int doubleNum = PlayerInfo.getInfo().getDoubleCount();
			Util.showNumber(linearLayout, activity, doubleNum, 0, null);
			break;
		case 7: // time add
			linearLayout = (LinearLayout) goldView
					.findViewById(R.id.gold_time_num);
			int timeNum = PlayerInfo.getInfo().getTimeAddCount();
			Util.showNumber(linearLayout, activity, timeNum, 0, null);
			break;
		case -1:
			refreshItemCounts(8);
			refreshItemCounts(10);
			refreshItemCounts(9);
			refreshItemCounts(7);
			break;
		default:
			throw new RuntimeException("道具id错误");
		}
	}
	static void addItemCount(int index, int howMuch) {
		switch (index) {
		case 8:
			PlayerInfo.getInfo().setAttraceCount(
					PlayerInfo.getInfo().getAttraceCount()
							+ howMuch);
			break;
		case 9:
			PlayerInfo.getInfo().setNitrogenCount(
					PlayerInfo.getInfo().getNitrogenCount()
							+ howMuch);
			break;
		case 10:
			PlayerInfo.getInfo().setDoubleCount(
					PlayerInfo.getInfo().getDoubleCount()
							+ howMuch);
			break;
		case 7:
			PlayerInfo.getInfo().setTimeAddCount(
					PlayerInfo.getInfo().getTimeAddCount()
							+ howMuch);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + index);
		}
	}
	private void consumeItem(int index) {
		addItemCount(index, -1);
		refreshItemCounts(index);
		GameDataLoader.saveData(activity);
	}
    private void accrueMoney(long t) {
    	if (t - lastEatTime >= 200000) {
    		PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + (int)t - (int)lastEatTime);
    		lastEatTime = t;
    		GameDataLoader.saveData(activity);
    	}
    }
    final void useItem(int index) {
    	Log.i("msg", "useItem2D()");
  		switch (index) {
		case 8:
			useAttraceItem();
			break;
		case 9:
			useNitrogenItem();
			break;
		case 10:
			useDoubleItem();
			break;
		case 7:
			useTimeItem();
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + index);
		}
    }
	final void useAttraceItem() {
		if (PlayerInfo.getInfo().getAttraceCount() > 0) {
			SkillContext context = new SkillContext();
			context.index = 8;
			GameLauncher.sendRaceData(context);
			consumeItem(8);
		} else {
			onItemUnavailable(8, null);
		}
	}

	final void useDoubleItem() {
		if (PlayerInfo.getInfo().getDoubleCount() > 0) {
			SkillContext context = new SkillContext();
			context.index = 10;
			GameLauncher.sendRaceData(context);
			consumeItem(10);
		} else {
			onItemUnavailable(10, null);
		}
	}

	final void useNitrogenItem() {
		if (PlayerInfo.getInfo().getNitrogenCount() > 0) {
			SkillContext context = new SkillContext();
			context.index = 9;
			GameLauncher.sendRaceData(context);
			consumeItem(9);
		} else {
			onItemUnavailable(9, null);
		}
	}

	final void useTimeItem() {
		if (PlayerInfo.getInfo().getTimeAddCount() > 0) {
			SkillContext context = new SkillContext();
			context.index = 7;
			GameLauncher.sendRaceData(context);
			consumeItem(7);
		} else {
			onItemUnavailable(7, null);
		}
	}

    private void initGravityButton() {
    	gravityButton=goldView.findViewById(R.id.gold_gravity);
    	// 0 = gravity control, otherwise touch control
    	if (PlayerInfo.getInfo().OperationMode == 0)
    	{
    		gravityButton.setBackgroundResource(R.drawable.game_gravity);
    		setTouchControlVisible(false);
    	}else{
    		gravityButton.setBackgroundResource(R.drawable.game_touch);
    		setTouchControlVisible(true);
    	}
    	gravityButton.setOnClickListener(new GravityToggleListener(this));
	}

	private void initButtons() {
    	doubleButton=goldView.findViewById(R.id.gold_double);
    	attraceButton=goldView.findViewById(R.id.gold_attrace);
    	nitrogenButton=goldView.findViewById(R.id.gold_nitrogen);
    	timeAddButton=goldView.findViewById(R.id.gold_timeadd);
    	doubleButton.setOnClickListener(new DoubleItemClickListener(this));
    	attraceButton.setOnClickListener(new AttraceItemClickListener(this));
    	nitrogenButton.setOnClickListener(new NitrogenItemClickListener(this));
    	timeAddButton.setOnClickListener(new TimeItemClickListener(this));
    	refreshItemCounts(-1);
    }
    final void showLimitMessage() {
        ModelUtils.showToast(activity, "黄金赛中最多只能使用20次道具");
    }
    private void createGoldTimer() {
		goldTimer = new PauseButtonController(goldView);
	}
    private void initMapRecord() {
		if (Util.getModelScore(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX) == 0) {		
			final Date date = new Date();
			Util.setModelScore(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, date.getTime());			
			GameDataLoader.saveData(activity);
		}	
    }
	
	public void disableButtons() {
		goldTimer.disable();
		doubleButton.setEnabled(false);
		attraceButton.setEnabled(false);
		nitrogenButton.setEnabled(false);
		timeAddButton.setEnabled(false);
		gravityButton.setEnabled(false);
	}
	public void buyItem(int itemId) {
		PayRequest payRequest = new PayRequest();
		payRequest.showProgress = true;
		payRequest.cancelable = true;
		GoldPanel panel = this;
		GoldPurchaseCallback callback = new GoldPurchaseCallback(panel, itemId);
		PayManager.getInstance().pay(payRequest, itemId, callback);
	}
	public void onGoldEaten(long totalTime) {
		SoundPlayer.getInstance().playOnce(R.raw.eat_small_gold);	
		ViewGroup moenyViewGroup = (ViewGroup) goldView.findViewById(R.id.gold_moeny);
		moenyViewGroup.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(-10, 0, 0, 0);
		Util.showNumber(moenyViewGroup, activity, totalTime , 50, params);
		accrueMoney(totalTime);
	}
	public void setTouchControlVisible(boolean b) {
		View touchControl = goldView.findViewById(R.id.touch_control);
		if(b)
			touchControl.setVisibility(View.VISIBLE);
		else touchControl.setVisibility(View.GONE);
	}
	public void enableButtons() {
		goldTimer.enable();
		doubleButton.setEnabled(true);
		attraceButton.setEnabled(true);
		nitrogenButton.setEnabled(true);
		timeAddButton.setEnabled(true);
		gravityButton.setEnabled(true);
	}
	public void updateTimeDigits(long time) {
		Util.showTimeDigits((ImageView) goldView
				.findViewById(R.id.gold_time_one),
				(ImageView) goldView
						.findViewById(R.id.gold_time_two),
				(ImageView) goldView
						.findViewById(R.id.gold_time_three),
				(ImageView) goldView
						.findViewById(R.id.gold_time_four),
				time, 0);
	}
	public long getLastEatTime() {
		return lastEatTime;
	}
	public View getGoldView() {
		return goldView;
	}


	
}
