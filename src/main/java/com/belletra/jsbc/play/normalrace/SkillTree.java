/*
 * Keeps a level for each of twelve skill ids, stored XORed with XOR_KEY and XORed again on read;
 * addSkillLevel clamps levels to 0..MAX_SKILL_LEVEL. The default constructor creates ids 11-14,
 * 21-23, 31-33 and 41-42 at level 0. The copy constructor copies stored values as they are, so the
 * copy stays encoded the same way.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.util.SparseIntArray2;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

import java.io.Serializable;

public class SkillTree implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int XOR_KEY = 0x93e0cd1f;
	private static final int MAX_SKILL_LEVEL = 5;

	private SparseIntArray2 mMap = new SparseIntArray2(12);

	public SkillTree() {
		mMap.put(14, XOR_KEY ^ 0);
		mMap.put(11, XOR_KEY ^ 0);
		mMap.put(12, XOR_KEY ^ 0);
		mMap.put(13, XOR_KEY ^ 0);
		
		mMap.put(23, XOR_KEY ^ 0);
		mMap.put(22, XOR_KEY ^ 0);
		mMap.put(21, XOR_KEY ^ 0);
		
		mMap.put(32, XOR_KEY ^ 0);
		mMap.put(33, XOR_KEY ^ 0);
		mMap.put(31, XOR_KEY ^ 0);

		mMap.put(42, XOR_KEY ^ 0);
		mMap.put(41, XOR_KEY ^ 0);
	}

	public SkillTree(SkillTree oldTree) {
		for (int i = 0; i < oldTree.mMap.size(); i++) {
			mMap.put(oldTree.mMap.keyAt(i), oldTree.mMap.valueAt(i));
		}
	}

	public int getSkillLevel(int id) {
		// -1 is the default for an absent id, and the check below then rejects it.
		int value = mMap.get(id, -1);
		if (value != -1) {
			value ^= XOR_KEY;
		}
		Preconditions.checkArgument(value != -1);
		
		return value;
	}

	/**
	 * Example: stored level 4 with delta 3 gives 7, clamped to 5; delta -6 gives -2, clamped to 0.
	 */
	public void addSkillLevel(int id, int delta) {
		int value = mMap.get(id) ^ XOR_KEY;
		value += delta;
		if (value < 0) { 
			value = 0;
		}
		
		if (value > MAX_SKILL_LEVEL) {
			value = MAX_SKILL_LEVEL;
		}
		mMap.put(id, value ^ XOR_KEY);
	}

	public void logSkills(String tag) {
		int[] ids = getSkillIds();
		for (int i = 0; i < ids.length; i++) {
			String name = SkillRegistry.getEntryName(ids[i]);
			int level = getSkillLevel(ids[i]);
			Logger.log(tag, name + ": " + level);
		}
	}

	public int[] getSkillIds() {
		int[] ids = new int[mMap.size()];
		for (int i = 0; i < mMap.size(); i++) {
			ids[i] = mMap.keyAt(i);
		}
		return ids;
	}

	/**
	 * Writes each key directly followed by its decoded level, comma-separated, and cuts the last
	 * comma: entries for id 11 at level 2 and id 12 at 0, in that order, give "112,120".
	 */
	public String toEncodedString() {
		if (mMap != null) {
			StringBuilder builder = new StringBuilder("");
			for (int i = 0; i < mMap.size(); i++) {
				int k = mMap.keyAt(i);
				int v = mMap.valueAt(i) ^ XOR_KEY;
				builder.append(k).append(v).append(",");
			}

			String res = builder.toString();
			res = res.substring(0, res.length() - 1);
			return res;
		} else {
			return "";
		}
	}

	/**
	 * Requires the id to exist and the level to be non-negative, but unlike addSkillLevel does not
	 * cap it at MAX_SKILL_LEVEL.
	 */
	public void setSkillLevel(int id, int level) {
		Preconditions.checkArgument(level >= 0);
		Preconditions.checkArgument(mMap.indexOfKey(id) >= 0);

		mMap.put(id, level ^ XOR_KEY);
	}

	/**
	 * XORs every stored value with the key once more, so calling it twice leaves the values as
	 * they were.
	 */
	public void rekey() {
		for (int i = 0; i < mMap.size(); i++) {
			mMap.put(mMap.keyAt(i), XOR_KEY ^ mMap.valueAt(i));
		}
	}

}
