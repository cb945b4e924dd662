/*
 * Holds per-item AI bookkeeping for five item slots: remaining usage and hit counts, a schedule of
 * fire times with a cursor per slot, and a schedule of fault times with its own cursor. Every
 * item-id method maps the id to a slot through EquipItemInfo.typeToIndex, so each id must map into
 * 0..4 or the array access throws. Fire and fault schedules start as the one-entry list {-1}, so
 * the current-time getters can read a value before any schedule is set. Callers read the current
 * time, act on it, then advance the matching cursor.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.jsbc.play.data.EquipItemInfo;

import java.io.Serializable;

public class AIAttribute implements Serializable {
	private static final long serialVersionUID = 1L;

	private int accTriggerNum;

	// 道具剩余使用的次数
	private int[] mLeftItemUsageNums = new int[5];

	// 道具剩余使用的命中次数
	private int[] mLeftItemHitNums = new int[5];

	// 当前使用某个特定道具的时间点列表
	private long[][] mItemFireTimePoints = new long[5][];

	// 当前使用的某个特定道具的时间点对应的索引
	private int[] mCurrentFireTimeIndex = new int[5];

	// 故障的时间点列表
	private long[] mFaultTimePoints;

	/**
	 * Cursor into mFaultTimePoints; it may run past the end, which hasFaultRemaining reports and
	 * getCurrentFaultTime clamps.
	 */
	private int mFaultTPIndex;

	private int specialAttr;

	public AIAttribute() {
		for (int i = 0; i < 5; i++) {
			// Each slot starts with one entry so getCurrentFireTime can index it before
			// setItemFireTimes is called.
			mItemFireTimePoints[i] = new long[] { -1 };
		}

		mFaultTimePoints = new long[] { -1 };
	}


	public void setSpecialAttr(int type){
		this.specialAttr = type;
	}
	/**
	 * 添加道具使用命中的次数
	 */
	public void addItemHits(int itemId, int num) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		mLeftItemHitNums[itemUsageIndex] += num;
	}

	/**
	 * 设置某个道具使用的时间点列表
	 */
	public void setItemFireTimes(int itemId, long[] pt) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		// The slot's cursor is left as it is, so the new list must be long enough for the cursor
		// already reached.
		mItemFireTimePoints[itemUsageIndex] = pt;
	}

	/**
	 * 设置故障的时间点列表
	 */
	public void setFaultTimePoints(long[] pt) {
		// mFaultTPIndex is kept, so hasFaultRemaining compares the old cursor with the new length.
		mFaultTimePoints = pt;
	}

	/**
	 * 是否有故障列表中剩余未完的
	 */
	public boolean hasFaultRemaining() {
		return mFaultTPIndex < mFaultTimePoints.length;
	}

	public long[] getItemFireTimes(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		return mItemFireTimePoints[itemUsageIndex];
	}

	public int getAccTriggerNum() {
		return accTriggerNum;
	}

	/**
	 * 得到上一次某个道具使用的时间点
	 */
	public long getLastFireTime(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		// Cursor 0 means nothing has fired yet in this slot, so 0 is returned; otherwise it is the
		// entry before the cursor, e.g. cursor 2 returns entry 1.
		if (mCurrentFireTimeIndex[itemUsageIndex] < 1) {
			return 0;
		} else {
			return mItemFireTimePoints[itemUsageIndex][mCurrentFireTimeIndex[itemUsageIndex] - 1];
		}
	}

	/**
	 * 添加某个道具使用的次数
	 */
	public void addItemUsage(int itemId, int num) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		mLeftItemUsageNums[itemUsageIndex] += num;
	}

	/**
	 * 得到某个道具的使用的命中次数
	 */
	public int getItemHits(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		return mLeftItemHitNums[itemUsageIndex];
	}

	/**
	 * 设置某个道具使用的命中次数
	 */
	public void setItemHits(int itemId, int num) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		mLeftItemHitNums[itemUsageIndex] = num;
	}

	public long[] getFaultTimePoints() {
		return mFaultTimePoints;
	}

	public int getItemUsage(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		return mLeftItemUsageNums[itemUsageIndex];
	}

	public long getCurrentFaultTime() {
		int findex = mFaultTPIndex;
		// Past the end the last entry is returned, e.g. length 3 and index 5 gives entry 2; an
		// empty array would still throw.
		if (mFaultTPIndex >= mFaultTimePoints.length) {
			findex = mFaultTimePoints.length - 1;
		}

		return mFaultTimePoints[findex];
	}

	public void setItemUsage(int itemId, int num) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		mLeftItemUsageNums[itemUsageIndex] = num;
	}

	/**
	 * 得到当前使用某个道具的时间点
	 */
	public long getCurrentFireTime(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);
		// No bounds check here; advanceFireIndex stops the cursor at the last entry of the list it
		// saw.
		return mItemFireTimePoints[itemUsageIndex][mCurrentFireTimeIndex[itemUsageIndex]];
	}

	public void advanceFaultIndex() {
		// Unbounded, unlike advanceFireIndex; reads past the end are clamped by
		// getCurrentFaultTime.
		mFaultTPIndex++;
	}

	public int getSpecialAttr() {
		return specialAttr;
	}

	public void advanceFireIndex(int itemId) {
		int itemUsageIndex = EquipItemInfo.typeToIndex(itemId);

		// 如果道具列表当前指向最后一个，就不用再自增了。
		if (mCurrentFireTimeIndex[itemUsageIndex] < mItemFireTimePoints[itemUsageIndex].length - 1) {
			mCurrentFireTimeIndex[itemUsageIndex]++;
		}
	}

	public void setAccTriggerNum(int accTriggerNum) {
		this.accTriggerNum = accTriggerNum;
	}

}
