/*
 * Holds the count and enabled flag for each of five item types and translates between item types
 * and their indexes. Every lookup scans the fixed five-slot array by type, so slot order matters
 * only for getEnabledTypes and logging. Counts change through addNum or directly on the objects
 * returned by getItems and findItem, since those return the live slots, not copies.
 */
package com.belletra.jsbc.play.data;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.shop.ItemManager;

import java.io.Serializable;

/**
 * 装备的道具的集合
 */
public class EquipItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Type 5 starts enabled and the other four start disabled, all with zero count.
	 */
	private EquipItem[] mItems = new EquipItem[] {
			new EquipItem(1, 0),
			new EquipItem(2, 0),
			new EquipItem(3, 0),
			new EquipItem(4, 0),
			new EquipItem(5, 0, true)
	};

	public EquipItemInfo() {
	}

	/**
	 * 按道具类型复制数量和可用状态
	 * 
	 * @param items
	 *            要复制的道具
	 */
	public EquipItemInfo(EquipItem[] items) {
		this();
		// Input types that match no slot are skipped; if several inputs share a type, the last one
		// wins.
		for (int i = 0; i < items.length; i++) {
			for (int k = 0; k < mItems.length; k++) {
				if (items[i].type == mItems[k].type) {
					mItems[k].num = items[i].num;
					mItems[k].enable = items[i].enable;
					break;
				}
			}
		}
	}

	/**
	 * 道具索引转换为道具类型
	 */
	public static int indexToType(int index) {
		// Index equals type minus one except that indexes 2 and 3 swap to types 4 and 3;
		// typeToIndex undoes this, e.g. indexToType(2) is 4 and typeToIndex(4) is 2.
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 4;
		case 3:
			return 3;
		case 4:
			return 5;
		default:
			throw new RuntimeException("错误的道具索引: " + index);
		}
	}

	/**
	 * 道具类型转换为道具索引
	 */
	public static int typeToIndex(int type) {
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 3;
		case 4:
			return 2;
		case 5:
			return 4;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}

	/**
	 * 根据道具的实际类型来增加数量
	 * 
	 * @param type
	 * @param num
	 */
	public void addNum(int type, int num) {
		// An unknown type makes findItem return null, so this throws NullPointerException; a
		// negative num lowers the count with no floor.
		findItem(type).num += num;
	}

	/**
	 * 打印该对象所有信息
	 * 
	 * @param str
	 */
	public void logItems(String str) {
		EquipItem[] items = getItems();
		for (int i = 0; i < items.length; i++) {
			Logger.log(str, ItemManager.getItemKey(items[i].type) + ": " + items[i].num + ", enable: " + items[i].enable);
		}
	}

	public EquipItem[] getItems() {
		return mItems;
	}

	/**
	 * 获取所有可用道具类型
	 */
	public int[] getEnabledTypes() {
		// The first pass sizes the array and the second fills it in slot order; with the default
		// slots the result is {5}.
		int count = 0;
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				++count;
			}
		}
		int[] result = new int[count];
		count = 0;
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				result[count] = mItems[i].type;
				++count;
			}
		}
		return result;
	}

	/**
	 * 根据类型查找道具对象
	 * 
	 * @param type
	 * @return 找不到时为null
	 */
	public EquipItem findItem(int type) {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].type == type) {
				return mItems[i];
			}
		}
		return null;
	}

	public int getNum(int type) {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].type == type) {
				return mItems[i].num;
			}
		}
		throw new RuntimeException("错误的道具类型: " + type);
	}

	public boolean isEnabled(int type) {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].type == type && mItems[i].enable) {
				return true;
			}
		}
		return false;
	}

	public static class EquipItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public int type;
		public int num;
		public boolean enable;

		public EquipItem(int type, int num) {
			this.type = type;
			this.num = num;
			this.enable = false;
		}

		public EquipItem(int type, int num, boolean enable) {
			this.type = type;
			this.num = num;
			this.enable = enable;
		}
	}
}
