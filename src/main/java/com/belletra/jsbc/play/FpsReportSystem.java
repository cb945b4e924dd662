/*
 * Samples the game controller's FPS about once a second during a race and sends one analytics
 * event with the average, bucketed into a range of ten, under a category for gold or other races.
 * Samples build up in update. The event goes out after ten samples, or on release if there is at
 * least one sample. A SharedPreferences flag per race kind stops it being sent again once
 * reported.
 */
package com.belletra.jsbc.play;

import android.content.SharedPreferences;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

public class FpsReportSystem extends BaseSystem {
	
	private long elapsedMillis;
	private long frameCount;
	private int fpsSum;
	private boolean reported = false;
	private boolean goldRace = false;
	
	public FpsReportSystem(Race race) {
		super(race.getGameContext());	
		if(race.getRaceType() == RaceType.GOLD){
			goldRace = true;
		}else{
			goldRace = false;
		}
		reported = isReported();
	}
	
	/**
	 * Truncates to the decade. For example, 47 gives b = 4 and "40 - 49", 123 gives "120 - 129",
	 * and 5 gives b = 0 and "0 - 9".
	 */
	private String formatFpsBucket(int fps){
		Preconditions.checkNotNull(fps > 0);
		int b = fps / 10;
		String s = b * 10 + " - " + (b > 0 ? b : "") + "9";
		return s;
	}
	
	private boolean isReported(){
		SharedPreferences pref = getGameContext().getContext().getSharedPreferences("REPORT", 0);
		return goldRace ? pref.getBoolean("FPS_GOLD", false) : pref.getBoolean("FPS_NORMAL", false);
	}
	
	private void reportFps(){
		// With no samples there is nothing to average, so nothing is sent and the flag stays
		// unset.
		if(reported || frameCount == 0) return;
		Map<String, String> event = EventSender.mapOf("分布", formatFpsBucket((int) (fpsSum / frameCount)));
		String category = goldRace ? "黄金赛FPS" : "普通赛FPS";
		Report.eventSender.send(getGameContext().getContext(), category, event);
		reported = true;
		saveReportedFlag();
	}
	
	private void saveReportedFlag(){
		SharedPreferences pref = getGameContext().getContext().getSharedPreferences("REPORT", 0);
		SharedPreferences.Editor editor = pref.edit();
		if(goldRace){
			editor.putBoolean("FPS_GOLD", reported);
		}else{
			editor.putBoolean("FPS_NORMAL", reported);
		}
		editor.commit();
	}
	
	@Override
	public void update(long interval) {
		if(reported) return;
		elapsedMillis += interval;
		// The counter restarts at zero rather than subtracting 1000, so any time past the
		// threshold is dropped, not carried into the next sample.
		if(elapsedMillis > 1000){
			elapsedMillis = 0;
			++frameCount;
			fpsSum += getGameContext().getGameController().getFps();
		}
		
		if(frameCount == 10){
			reportFps();
		}
	}
	
	@Override
	public void release() {
		reportFps();
		super.release();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		elapsedMillis = 0;
		frameCount = 0;
		fpsSum = 0;
		// Reloads the stored flag so the next race samples again only if this kind of race was
		// never reported.
		reported = isReported();
	}
}
