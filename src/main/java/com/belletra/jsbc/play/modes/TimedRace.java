/*
 * Race scene for round-based modes: adds times, one entry in milliseconds per round, which
 * RankingRace reads after casting the race context.
 */
package com.belletra.jsbc.play.modes;

import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.RaceSceneHost;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.view2d.record.RecordData;

/**
 * 计时赛
 * 
 */
public class TimedRace extends RaceScene {
	/**
	 * 单次时间
	 */
	public long times[] = null;

	public TimedRace(RaceSceneHost host, CarAttributes playerAttr,
			CarAttributes[] otherAttrs, long[] times, PathPoint[] pathPoints,
			RecordData[] bestTimes) {
		super(host, playerAttr, otherAttrs, pathPoints, bestTimes);
		// The caller's array is kept by reference, not copied.
		this.times = times;
	}

}
