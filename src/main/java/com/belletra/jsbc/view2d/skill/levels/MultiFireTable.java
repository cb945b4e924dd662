/*
 * Builds six MultiFireEntry levels at construction and offers two lookups by level id,
 * findDuration and findCount. Each scans the same list on its own, so reading both values walks it
 * twice.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class MultiFireTable extends UpgradeBase {

	public MultiFireTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		MultiFireEntry entry = new MultiFireEntry(this);
		entry.id = 0;
		entry.value = 5;
		entry.bonus = 0;
		
		// Level 0 has duration 0 and count 1. Level 1 keeps count 1 while raising duration to 500,
		// and from there count grows by one per level up to 5.
		entry.duration = 0;
		entry.count = 1;
		items.add(entry);
		
		entry = new MultiFireEntry(this);
		entry.id = 1;
		entry.value = 19;
		entry.bonus = 0;
		
		entry.duration = 500;
		entry.count = 1;
		entry.requirement = 4;
		items.add(entry);
		
		entry = new MultiFireEntry(this);
		entry.id = 2;
		entry.value = 37;
		entry.bonus = 0;
		
		entry.duration = 1000;
		entry.count = 2;
		entry.requirement = 8;
		items.add(entry);
		
		entry = new MultiFireEntry(this);
		entry.id = 3;
		entry.value = 58;
		entry.bonus = 0;
		
		entry.duration = 1500;
		entry.count = 3;
		entry.requirement = 26;
		items.add(entry);
		
		entry = new MultiFireEntry(this);
		entry.id = 4;
		entry.value = 135;
		entry.bonus = 0;
		
		entry.duration = 2500;
		entry.count = 4;
		entry.requirement = 72;
		items.add(entry);
		
		entry = new MultiFireEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 4000;
		entry.count = 5;
		entry.requirement = 110;
		items.add(entry);
	}

	/**
	 * findDuration(3) returns 1500; no match returns -1.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((MultiFireEntry)entry).duration;
			}
		}
		
		return -1;
	}

	/**
	 * findCount(3) returns 3; an unmatched id returns -1, which a caller must not use as a count.
	 */
	public int findCount(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((MultiFireEntry)entry).count;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "多重火力";
	}
}
