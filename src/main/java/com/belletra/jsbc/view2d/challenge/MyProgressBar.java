/*
 * Shows oil refill progress and a revenge cooldown on a progress bar placed in an Activity screen.
 * startCountdown either fills the bar when the stored refill timestamp is zero or calls
 * updateCountdown. updateCountdown adds one unit of oil per 600 elapsed seconds, up to five, saves
 * the player, and sets the bar and the mm:ss text for the current cycle. updateRevengeTag and
 * showRevengeTime show the time left until the revenge date and post a new task every second.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.ProgressBar2;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Date;
import java.util.Locale;

public class MyProgressBar extends ProgressBar2 {
	/**
	 * Cycle length in seconds, not milliseconds: it is compared with elapsed seconds and
	 * multiplied by 1000 when moving the stored millisecond timestamp.
	 */
	private final long cycleMillis = 600; // 10分钟

	private Context context;

	private TextView youtongCountdown;
	private TextView revengeRemainTime;
	private float progressScale;
	private boolean countdownRunning;
	private long currentTime;

	private RelativeLayout revengeFailTag;	//复仇失败提示信息
	private boolean canShowFailTag;			//可以显示失败
	private Runnable revengeTask;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setMax(100);
		// Maps the seconds elapsed in the current cycle to 0–100, so 300 s gives 50.
		progressScale = 100.0f / 600.0f;
	}
	
	public MyProgressBar(Context context) {
		super(context);
		this.context = context;
		this.setMax(100);
		progressScale = 100.0f / 600.0f;
	}
	
	private void showRevengeTime(long distance) {
		long times = distance / 1000;
		String time = String.format(Locale.ENGLISH, "%02d:%02d", times / 60, times % 60);
		revengeRemainTime.setText(time);
		// The context must be an Activity; its decor view holds the delayed posts.
		View decor = ((Activity) context).getWindow().getDecorView();
		// Removing the previous task leaves one pending tick instead of letting repeated calls
		// stack them.
		if (revengeTask != null) {
			decor.removeCallbacks(revengeTask);
		}
		revengeTask = new ProgressBarResetTask(this);
		decor.postDelayed(revengeTask, 1000);
	}
	
	final void updateCountdown() {
		// 更新当前时间
		currentTime = new Date().getTime();
		// 得到上次更新时间
		long startTime = PlayerInfo.getInfo().getOildate();
		int oldYoutong = PlayerInfo.getInfo().getOil();
		// Elapsed seconds since the stored refill start.
		long distance = (long) ((currentTime-startTime) * 0.001f);

		long count = distance / cycleMillis;
		if (count > 0) {
			int maxRecover = 5 - oldYoutong;
			//是否回的满
			if (count >= maxRecover) {
				// Reaching five ends the loop and zeroes the timestamp, which startCountdown reads
				// as full; the clamp keeps oil already above five unchanged.
				countdownRunning = false;
				PlayerInfo.getInfo().setOildate(0);
				count =  5 - oldYoutong;
				if (count < 0) {
					count = 0;
				}
			} else {
				// Advancing by whole cycles only keeps the partial cycle. With oil 2 after 1500 s,
				// count is 2, oil becomes 4 and the start moves 1,200,000 ms. That leaves 300 s,
				// so progress is 50 and the text reads 05:00.
				PlayerInfo.getInfo().setOildate(startTime + count * cycleMillis * 1000);
			}
			//更新游统数值
			PlayerInfo.getInfo().setOil((int) count + oldYoutong);
			((Challenge) this.context).refreshYoutong();
			GameDataLoader.savePlayerInfo(this.context);
		}
		distance = distance % cycleMillis;
		String contDownStr = "00:00";
		if (youtongCountdown == null) {
			youtongCountdown = (TextView) ((Activity) context).findViewById(R.id.youtongCountdown);
		}
		
		if(PlayerInfo.getInfo().getOil() < 5){
			this.setProgress((int) (distance * progressScale));
			contDownStr = String.format(Locale.ENGLISH, "%02d:%02d", (cycleMillis - distance) / 60, (cycleMillis - distance) % 60);
		}
		else{
			//游统数值已满，进度条满，游统倒计时清零
			this.setProgress(100);
		}
		
		youtongCountdown.setText(contDownStr);

		// stopCountdown clears this flag so no further post is made.
		if (countdownRunning) {
			((Activity) context).getWindow().getDecorView().postDelayed(new ProgressBarHideTask(this), 1000);
		}
	}

	public void stopCountdown() {
		countdownRunning = false;
		if (revengeTask != null) {
			((Activity) context).getWindow().getDecorView().removeCallbacks(revengeTask);
			revengeTask = null;
		}
	}

	public void startCountdown() {

		if(PlayerInfo.getInfo().getOildate() == 0){
			//游统值满
			this.setProgress(100);	
		}
		else{
			this.countdownRunning = true;
			// Each start hides the fail tag until setCanShowFailTag(true) is called.
			canShowFailTag = false;
			this.updateCountdown();
		}
		this.updateRevengeTag();
	}
	
	/**
	 * 更新复仇信息状态	
	 */
	public void updateRevengeTag(){
		revengeFailTag = (RelativeLayout) ((Activity) context).findViewById(R.id.rlRevengeFailTag);
		revengeRemainTime = (TextView) ((Activity) context).findViewById(R.id.txtRevengeRemainTime);
		Date now=new Date();
		// revengedate is an epoch-millisecond deadline; a distance of zero or less means it has
		// passed.
		long distance= PlayerInfo.getInfo().revengedate - now.getTime();
		if(distance <= 0 ){
			//复仇时间过，隐藏失败提示信息框
			revengeFailTag.setVisibility(View.GONE);
			GameDataLoader.savePlayerInfo(context);
		}
		else {
			if(!canShowFailTag){
				//不允许显示时隐藏失败提示
				revengeFailTag.setVisibility(View.GONE);
				showRevengeTime(distance);
			}
			else{
				//允许显示时显示失败提示
				revengeFailTag.setVisibility(View.VISIBLE);
				showRevengeTime(distance);
				GameDataLoader.savePlayerInfo(context);
			}
		}
	}

	public void setCanShowFailTag(boolean canShowFailTag) {
		this.canShowFailTag = canShowFailTag;
	}
}
