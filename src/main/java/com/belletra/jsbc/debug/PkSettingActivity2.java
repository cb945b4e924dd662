/*
 * Shows AI race attributes as editable text and writes the edited text back when the screen
 * closes. resourceIds fixes the order of the sixteen EditText fields. populateFields fills field i
 * with formatValue(playerData, i), and finish walks the same ids, parsing each text and calling
 * the matching setter. formatTimes shows time lists comma-separated, parseTimes reads them back,
 * and counts are plain integers. Race cup and index go to the static AIRaceSettings.raceDescriptor
 * rather than to playerData.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.MulitPlayerData;

public class PkSettingActivity2 extends Activity {

	/**
	 * Position in this array is the index formatValue takes, and each id needs a case in both
	 * formatValue and finish, or they throw.
	 */
	public static final int[] resourceIds = {
		R.id.faultTimePoints,
		R.id.accNum,
		R.id.missileFireTimePoints,
		R.id.missileUsageTimes,
		R.id.missileHitTimes,
		R.id.mineUsageTimes,
		R.id.mineHitTimes,
		R.id.mineFireTimePoints,
		R.id.speedUpUsageTimes,
		R.id.speedUpFireTimePoints,
		R.id.defenseUsageTimes,
		R.id.defenseSuccessTimes,
		R.id.BigBombUsageTimes,
		R.id.bigBombTimePoints,
		R.id.raceCup,
		R.id.raceIndex,
	};
	
	private MulitPlayerData playerData;

	/**
	 * Chooses the value by the id at position i, not by i itself, so reordering resourceIds
	 * changes only the field order. Item types 1 to 5 back the missile, mine, defense, speed-up
	 * and big bomb fields.
	 */
	public static String formatValue(MulitPlayerData data, int i) {
		String text = "";
		switch(resourceIds[i]) {
		case R.id.faultTimePoints:
			text = formatTimes(data.getAiAttribute().getFaultTimePoints());
			break;
		case R.id.accNum:
			text = data.getAiAttribute().getAccTriggerNum() + "";
			break;
		case R.id.missileUsageTimes:
			text = data.getAiAttribute().getItemUsage(1) + "";
			break;
		case R.id.mineUsageTimes:
			text = data.getAiAttribute().getItemUsage(2) + "";
			break;
		case R.id.mineHitTimes:
			text = data.getAiAttribute().getItemHits(2) + "";
			break;
		case R.id.missileHitTimes:
			text = data.getAiAttribute().getItemHits(1) + "";
			break;
		case R.id.missileFireTimePoints:
			text = formatTimes(data.getAiAttribute().getItemFireTimes(1));	
			break;
		case R.id.mineFireTimePoints:
			text = formatTimes(data.getAiAttribute().getItemFireTimes(2));	
			break;
		case R.id.BigBombUsageTimes:
			text = data.getAiAttribute().getItemUsage(5) + "";
			break;
		case R.id.speedUpFireTimePoints:
			text = formatTimes(data.getAiAttribute().getItemFireTimes(4));	
			break;
		case R.id.speedUpUsageTimes:
			text = data.getAiAttribute().getItemUsage(4) + "";
			break;
		case R.id.defenseUsageTimes:
			text = data.getAiAttribute().getItemUsage(3) + "";
			break;
		case R.id.defenseSuccessTimes:
			text = data.getAiAttribute().getItemHits(3) + "";
			break;
		case R.id.bigBombTimePoints:
			text = formatTimes(data.getAiAttribute().getItemFireTimes(5));	
			break;
		case R.id.raceCup:
			text = AIRaceSettings.raceDescriptor.cupIndex + "";
			break;
		case R.id.raceIndex:
			text = AIRaceSettings.raceDescriptor.raceIndex + "";
			break;
		default:
			throw new RuntimeException("错误的button id: " + resourceIds[i]);
		}
		return text;
	}
	
	private static String formatTimes(long[] array) {
		Preconditions.checkNotNull(array);
		
		String text = "";
		// An empty array is shown as "-1"; otherwise the elements are joined with commas, so {3,
		// 7, 12} gives "3,7,12".
		if(array.length < 1)
			return "-1";
		
		for(int i=0; i<array.length - 1; i++) {
			text += array[i] + ",";
		}
		text += array[array.length - 1];
		return text;
	}

	private void populateFields() {
		for(int i=0;i<resourceIds.length; i++) {
			EditText edit = (EditText) findViewById(resourceIds[i]);
			edit.setText(formatValue(playerData, i));
		}
	}
	
	private static long[] parseTimes(String text) {
		// Only exactly empty text becomes {-1}. A field holding only spaces trims to "", which
		// splits into one empty string and makes Long.parseLong throw NumberFormatException.
		if(text.equals("")) {
			// Combined with formatTimes, an empty array comes back as {-1} after one show-and-save
			// round trip.
			return new long[]{-1};
		}
		
		// Whitespace at the ends and around each comma is dropped, so "3, 7" gives "3" and "7".
		String[] strs = text.trim().split("\\s*,\\s*");
		long[] array = new long[strs.length];
		
		for(int i=0; i<strs.length; i++) {
			array[i] = Long.parseLong(strs[i]);
		}
		
		return array;
	}

	@Override
	public void finish() {
		// super.finish() only asks for the activity to close, so the loop below can still read the
		// views.
		super.finish();
		
		for(int i=0; i<resourceIds.length; i++) {
			EditText edit = (EditText) findViewById(resourceIds[i]);
			String text = edit.getText().toString();
			switch (resourceIds[i]) {
			case R.id.bigBombTimePoints: {
				long[] array = parseTimes(text);
				playerData.getAiAttribute().setItemFireTimes(5, array);
				break;
			}
			case R.id.speedUpFireTimePoints: {
				long[] array = parseTimes(text);
				playerData.getAiAttribute().setItemFireTimes(4, array);
				break;
			}
			case R.id.missileFireTimePoints: {
				long[] array = parseTimes(text);
				playerData.getAiAttribute().setItemFireTimes(1, array);
				break;
			}
			case R.id.mineFireTimePoints: {
				long[] array = parseTimes(text);
				playerData.getAiAttribute().setItemFireTimes(2, array);
				break;
			}
			case R.id.faultTimePoints: {
				long[] array = parseTimes(text);
				playerData.getAiAttribute().setFaultTimePoints(array);
				break;
			}
			case R.id.accNum: {
				// Integer.parseInt throws on empty or non-numeric text; by then the fields earlier
				// in resourceIds are already saved and the later ones are not.
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setAccTriggerNum(times);
				break;
			}
			
			case R.id.missileUsageTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemUsage(1, times);
				break;
			}
			case R.id.mineUsageTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemUsage(2, times);
				break;
			}
			case R.id.mineHitTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemHits(2, times);
				break;
			}
			case R.id.missileHitTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemHits(1, times);
				break;
			}
			case R.id.BigBombUsageTimes: {
				int times = Integer.parseInt(text);
				// The usage count is also written as the hit count for item 5, and the same holds
				// for item 4 below; neither has a hit field of its own.
				playerData.getAiAttribute().setItemUsage(5,times);
				playerData.getAiAttribute().setItemHits(5, times);
				break;
			}
			case R.id.speedUpUsageTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemUsage(4,times);
				playerData.getAiAttribute().setItemHits(4, times);
				break;
			}
			case R.id.defenseUsageTimes: {
				int times = Integer.parseInt(text);
				// Defense usage and successes are separate fields, so only usage is written here.
				playerData.getAiAttribute().setItemUsage(3,times);
				break;
			}
			case R.id.defenseSuccessTimes: {
				int times = Integer.parseInt(text);
				playerData.getAiAttribute().setItemHits(3, times);
				break;
			}
			case R.id.raceCup: {
				int cupIndex = Integer.parseInt(text);
				AIRaceSettings.raceDescriptor.cupIndex = cupIndex;
				break;
			}
			case R.id.raceIndex: {
				int raceIndex = Integer.parseInt(text);
				AIRaceSettings.raceDescriptor.raceIndex = raceIndex;
				break;
			}
			default:
				throw new RuntimeException("错误的button id: " + resourceIds[i]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// playerData is fetched before the layout exists; populateFields runs after setContentView
		// because findViewById needs the inflated views.
		playerData = AIRaceSettings.getData();
		
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.pk_setting2);
		
		// 初始化界面数据
		populateFields();
	}
}
