/*
 * Player data extended with an AI attribute made at construction and a car attribute built lazily
 * on first request.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.ai.AIAttribute;

/**
 * 包含联网专用对象的玩家数据
 */
public class MulitPlayerData extends PlayerData {
	private static final long serialVersionUID = 1L;
	private AIAttribute mAiAttribute;
	private CarAttributes mCarAttribute;

	public MulitPlayerData() {
		mAiAttribute = new AIAttribute();
	}

	public AIAttribute getAiAttribute() {
		return mAiAttribute;
	}

	public CarAttributes getCarAttribute() {
		// Cached after the first call, so later equip info changes are not reflected.
		if (mCarAttribute == null) {
			mCarAttribute = GameSession.getInstance().getCarSet().getCopy(getEquipCarInfo().getIndex());
			mCarAttribute.enhanced = getEquipCarInfo().isEnhanced();
		}
		return mCarAttribute;
	}
}
