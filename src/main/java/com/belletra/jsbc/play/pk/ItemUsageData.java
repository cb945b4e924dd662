/*
 * Per-item statistics for one race. Usage counts, hit counts and start times sit in three arrays
 * of five slots indexed through EquipItemInfo.typeToIndex. Firing timestamps live in a SparseArray
 * keyed by the raw item type. getTimestamps copies a list out as a primitive array and returns
 * {-1} when the list is empty.
 */
package com.belletra.jsbc.play.pk;

import android.util.SparseArray;

import com.belletra.jsbc.play.data.EquipItemInfo;

import java.util.ArrayList;

public class ItemUsageData {

	private int[] usage;
	private int[] hits;
	private long[] startTimes;
	/* 道具类型 -> 使用时间戳列表 */
	private SparseArray timestamps;

	/**
	 * Only types 1 to 5 get a timestamp list, each with initial capacity 32. For any other type,
	 * addTimestamp or getTimestamps finds no list, and the call on the cast null throws
	 * NullPointerException.
	 */
	public ItemUsageData() {
		usage = new int[5];
		hits = new int[5];
		startTimes = new long[5];
		timestamps = new SparseArray(5);
		timestamps.append(1, new ArrayList<Long>(16 * 2));
		timestamps.append(2, new ArrayList<Long>(16 * 2));
		timestamps.append(4, new ArrayList<Long>(16 * 2));
		timestamps.append(3, new ArrayList<Long>(16 * 2));
		timestamps.append(5, new ArrayList<Long>(16 * 2));
	}

	/**
	 * Unboxes through a Long[] copy. For example, a list holding 1200 and 4500 yields {1200,
	 * 4500}, and an empty list yields the single-element marker {-1}.
	 */
	private long[] toTimestampArray(int itemType) {
		int size = ((ArrayList) timestamps.get(itemType)).size();
		if (size > 0) {
			Long[] array = new Long[size];
			((ArrayList) timestamps.get(itemType)).toArray(array);
			long[] result = new long[array.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = array[i];
			}
			return result;
		} else {
			return new long[] { -1 };
		}
	}

	public long getStartTime(int itemType) {
		int index = EquipItemInfo.typeToIndex(itemType);
		return startTimes[index];
	}

	public void addHits(int itemType, int i) {
		int index = EquipItemInfo.typeToIndex(itemType);
		hits[index] += i;
	}

	public void addTimestamp(int itemType, long timestamp) {
		((ArrayList) timestamps.get(itemType)).add(timestamp);
	}

	public int getHits(int itemType) {
		int index = EquipItemInfo.typeToIndex(itemType);
		return hits[index];
	}

	public void addUsage(int itemType, int i) {
		int index = EquipItemInfo.typeToIndex(itemType);
		usage[index] += i;
	}

	/**
	 * PkRecordSystem treats a start time of 0 as no pending use.
	 */
	public void setStartTime(int itemType, long startTime) {
		int index = EquipItemInfo.typeToIndex(itemType);
		startTimes[index] = startTime;
	}

	public long[] getTimestamps(int itemType) {
		return toTimestampArray(itemType);
	}

	public int getUsage(int itemType) {
		int index = EquipItemInfo.typeToIndex(itemType);
		return usage[index];
	}

}
