/*
 * A serializable save record for one map: its ID, a ModelSave for each of its modes, and whether
 * the map reward has been claimed.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.List;

/**
 * 每个地图的都需要保存的信息放在这
 * 
 */
public class MapSave implements Serializable {

	private static final long serialVersionUID = 1L;
	private int mapid;
	/**
	 * PlayerInfo.updateRanking reads this list at MAP_ID_INDEX - 1, so the entry at position i
	 * belongs to mode number i + 1.
	 */
	private List<ModelSave> modelList;
	/**
	 * 地图奖励是否已领取的标志位, true为已领取过, false为未领取, 默认为false
	 */
	private boolean mapRewordGained;

	public int getMapid() {
		return mapid;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public void setModelList(List<ModelSave> modelList) {
		this.modelList = modelList;
	}

	public void setMapRewordGained(boolean mapRewordGained) {
		this.mapRewordGained = mapRewordGained;
	}

	public boolean isMapRewordGained() {
		return mapRewordGained;
	}

	public List<ModelSave> getModelList() {
		return modelList;
	}

}
