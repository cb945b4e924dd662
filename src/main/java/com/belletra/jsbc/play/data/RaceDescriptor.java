/*
 * Serializable description of a race: mode, a MULIT-only sub-type, and cup and race indexes, which
 * default to 0.
 */
package com.belletra.jsbc.play.data;

import java.io.Serializable;

/**
 * 比赛描述类型
 */
public class RaceDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 模式
	 */
	public RaceMode mode;
	/**
	 * 联网专用的子模式
	 */
	public int mulitType;
	/**
	 * 杯赛的索引
	 */
	public int cupIndex;
	/**
	 * 比赛的索引
	 */
	public int raceIndex;

	public RaceDescriptor() {
		mode = RaceMode.SINGLE;
		mulitType = 0;
	}

	@Override
	public String toString() {
		// Leaves out mulitType, so two MULIT descriptors that differ only in sub-type print alike.
		return "模式: " + mode + "/杯赛: " + cupIndex + "/赛事: " + raceIndex;
	}

	/**
	 * 比赛模式枚举
	 */
	public enum RaceMode {
		SINGLE,
		MULIT
	}
}
