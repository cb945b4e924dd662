/*
 * A serializable save record for one mode of a map, kept inside MapSave: the mode index, a time
 * value, the IDs of completed tasks and the best ranking.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;

/**
 * 每个模式的都需要保存的信息放在这
 * 
 */
public class ModelSave implements Serializable {

	private static final long serialVersionUID = 1L;
	private int modelindex;
	private long time;
	private int[] successTaskId;
	/**
	 * Zero means no ranking is recorded yet. PlayerInfo.updateRanking overwrites it when it is
	 * zero or when the new number is smaller.
	 */
	private int ranking;

	public int getModelindex() {
		return modelindex;
	}

	public void setModelindex(int modelindex) {
		this.modelindex = modelindex;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setSuccessTaskId(int[] successTaskId) {
		this.successTaskId = successTaskId;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int[] getSuccessTaskId() {
		return successTaskId;
	}

	public long getTime() {
		return time;
	}

}
