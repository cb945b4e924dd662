/*
 * Serializable record of the equipped car, as an index and an enhanced flag, plus a separate
 * integer mode and on/off switch.
 */
package com.belletra.jsbc.play.data;

import java.io.Serializable;

/**
 * 装备车信息
 */
public class EquipCarInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 选择的车的索引
	 */
	private int mIndex;

	/**
	 * 是否有改装
	 */
	private boolean mIsEnhanced;

	/**
	 * Mode and switch are not parameters here, so they start at 0 and false until their setters
	 * run.
	 */
	public EquipCarInfo(int index, boolean isEnhanced) {
		mIndex = index;
		mIsEnhanced = isEnhanced;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setEnhanced(boolean enhanced) {
		mIsEnhanced = enhanced;
	}

	public boolean isEnhanced() {
		return mIsEnhanced;
	}

	/** PK AI mode (0-3) and switch, edited by debug.PkSettingActivity. */
	private int mMode;
	private boolean mEnabled;

	public int getMode() {
		return mMode;
	}

	/**
	 * No range check is made; any int is stored.
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}
}
