/*
 * Serializable challenge-list row for one racer: car, ranking and fighting values, prizes, state
 * flags and AIData.
 */
package com.belletra.jsbc.view2d.challenge;

import com.belletra.jsbc.play.data.MulitPlayerData;

import java.io.Serializable;

public class ChallengerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mCarLevel;
	public int mFighting;
	public int mId;
	public String mName;
	public int mUseCarIndex;
	/** 排名 */
	public int mRanking;

	/**
	 * Starts empty, so a row without prizes is handled without a null check.
	 */
	public ChallengePrize[] mPrize = new ChallengePrize[0];

	public int mState;

	public int mType;

	public int mTendency;

	public int ispk;

	public int isBeChallenge;

	public MulitPlayerData AIData = new MulitPlayerData();

}
