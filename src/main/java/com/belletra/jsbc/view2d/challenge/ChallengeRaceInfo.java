/*
 * Serializable record of one challenge race: its pkid, two player ids, an extra coin amount and
 * prizes.
 */
package com.belletra.jsbc.view2d.challenge;

import java.io.Serializable;

/**
 * 挑战比赛信息
 *
 */
public class ChallengeRaceInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public long pkid;
	public int playerId;
	public int mulitPlayerId;
	public int extraCoin;
	public ChallengePrize[] prize;
}
