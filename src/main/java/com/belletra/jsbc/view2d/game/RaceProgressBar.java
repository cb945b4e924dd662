/*
 * Places race markers along a horizontal progress line, one for the player and one per NPC car, by
 * setting each marker's left margin in pixels. The constructor reads the line width, the base
 * margins and the NPC entries from the race layout, chooses how many NPC markers exist by race
 * type, hides the extra ones in MULIT mode and sets starting positions. updatePosition turns a
 * progress value into a margin offset, and resetPositions puts every marker back to fixed margins.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.util.GameCallbacks;

public class RaceProgressBar {

	private View progressLayout; //玩家排名进度条

	private View[] progressItems;
	private Activity activity;
	private int progressWidth;
	private int npcLeftMargin;
	private int playerLeftMargin;

	/**
	 * Smallest NPC offset, 5 dp in pixels; updatePosition never places an NPC closer to its base
	 * margin than this.
	 */
	private int minLeftMargin;

	public RaceProgressBar(Activity activity, View rootView, RaceState raceData) {
        Race.RaceType mRaceType = raceData.getRaceType();
        this.activity = activity;
		minLeftMargin = dpToPx(this.activity,5f);

		// Distance in pixels that a marker travels: the line drawable's own width, scaled by
		// DisplayScale.
		progressWidth = DisplayScale.scaleWidth(activity, this.activity.getResources()
				.getDrawable(R.drawable.game_progress_line).getIntrinsicWidth());

		playerLeftMargin = ((ViewGroup.MarginLayoutParams) rootView.findViewById(
				R.id.player_progress_layout).getLayoutParams()).leftMargin;

		// NPC marker count: 5 by default, used by ELIMINATE, which also hides the sixth entry; 6
		// for NORMAL; and 0 for TIMING, which hides the whole npc layout.
		int length = 5;

		RelativeLayout2 npclayout = (RelativeLayout2) rootView
				.findViewById(R.id.npc);
		switch (mRaceType) {
		case NORMAL:
			length = 6;
			break;
		case ELIMINATE:
			npclayout.getChildAt(5).setVisibility(View.GONE);
			break;
		case TIMING:
			npclayout.setVisibility(View.GONE);
			length = 0;
			break;
		default:
			throw new RuntimeException(
					"not find mRaceType=" + mRaceType);
		}
		npcLeftMargin = ((ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.npc)
				.getLayoutParams()).leftMargin;

		progressLayout = rootView.findViewById(R.id.player_progress_layout);
		progressItems = new View[length];
		for (int i = 0; i < progressItems.length; i++) {
			progressItems[i] = npclayout.getChildAt(i);
		}

        if(mRaceType == Race.RaceType.ELIMINATE
                    && raceData.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE){
			// Single-player ELIMINATE spreads the start positions evenly. With 5 NPCs, divideNum
			// is 7 and NPC i gets (7 - (i+1)) / 7, so 6/7 down to 2/7. The player gets (7 - 6) / 7
			// = 1/7, the last place. These values are posted through GameCallbacks and are not
			// applied here.
			float divideNum = length+2;
            for (int i = 0; i < progressItems.length; i++) {
				// NPC初始位置
				float defaultPosition = ((float)(divideNum-(i+1)))/divideNum;
                GameCallbacks.postFloatInt(defaultPosition,i);
            }
			// 玩家初始位置
			float defulatPlayerPosition = (float) ((float)(divideNum-(length+1)))/divideNum;
			GameCallbacks.postFloatInt(defulatPlayerPosition, -1);
        }

		// In MULIT mode only the first NPC entry stays visible.
		if(raceData.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT){
			for (int i = 1; i < progressItems.length; i++) {
				progressItems[i].setVisibility(View.INVISIBLE);
			}
		}

		applyRaceState(raceData);
	}

	/**
	 * Rounds to the nearest pixel: 5 dp at density 2.75 gives (int)(13.75 + 0.5) = 14.
	 */
	private int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@SuppressWarnings("incomplete-switch")
	private void applyRaceState(RaceState raceData) {
		// The player always starts at the beginning of the line. NORMAL also places all six NPCs,
		// or only NPC 0 in MULIT; ELIMINATE places only NPC 0 in MULIT; TIMING places nothing
		// more.
		updatePosition(0, -1);
		switch (raceData.getRaceType()) {
		case NORMAL:{
			
			if(raceData.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT){
				updatePosition(0, 0);
			}else{
				for (int i = 0; i < 6; i++) {
					// Progress 0 is raised to minLeftMargin, so each NPC starts 5 dp past
					// npcLeftMargin.
					updatePosition(0, i);
				}
			}
		}
			break;
		case ELIMINATE:
			if(raceData.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT){
				updatePosition(0, 0);
			}
			break;
		case TIMING:
			break;
		default:
			throw new RuntimeException(
					"not find mRaceType=" + raceData.getRaceType());
		}
	}

	public void resetPositions() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout
				.getLayoutParams();
		// Sets fixed margins: 0 for the player and minLeftMargin for each NPC, without adding the
		// base margins that updatePosition adds.
		params.leftMargin = 0;
		progressLayout.setLayoutParams(params);
		for (int i = 0; i < progressItems.length; i++) {
			RelativeLayout.LayoutParams paramsProgresss =(RelativeLayout.LayoutParams) progressItems[i].getLayoutParams();
			paramsProgresss.leftMargin = minLeftMargin;
			progressItems[i].setLayoutParams(paramsProgresss);
		}
	}

	public void updatePosition(float progress, int carNo) {
		// The offset is progressWidth times progress, truncated: with a width of 600 and progress
		// 0.5, the marker sits 300 px past its base. carNo -1 moves the player from
		// playerLeftMargin; any other value indexes progressItems, so it must be below that
		// array's length, which is 0 in TIMING.
		int addedLeftMargin = (int) (progressWidth * progress);
		if (carNo == -1) {// 当前玩家排名
			int leftMargin = playerLeftMargin + addedLeftMargin;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout
					.getLayoutParams();
			params.leftMargin = leftMargin;
			progressLayout.setLayoutParams(params);
		}
		else {
			/**NPC排名处理*/
			if ((addedLeftMargin < minLeftMargin)) {// 每辆车的初始位置
				addedLeftMargin = minLeftMargin;
			}
			int leftMargin = npcLeftMargin + addedLeftMargin;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressItems[carNo]
					.getLayoutParams();
			params.leftMargin = leftMargin;
			progressItems[carNo].setLayoutParams(params);
		}
	}

	/**
	 * @param position 进度项下标
	 * @param hide true if hide, false if show
	 */
	public void setItemHidden(int position, boolean hide) {
		// INVISIBLE instead of GONE keeps the item's layout space; position must be a valid index
		// into progressItems.
		if(hide){
			progressItems[position].setVisibility(View.INVISIBLE);
		}else{
			progressItems[position].setVisibility(View.VISIBLE);
		}
		
	}

}
