/*
 * Fills six ReorganizeEntry levels in the constructor, each tied to this table. It maps a level id
 * to its duration by checking entries in the order they were added.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class ReorganizeTable extends UpgradeBase {

	public ReorganizeTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		ReorganizeEntry entry = new ReorganizeEntry(this);
		entry.id = 0;
		entry.value = 1;
		entry.bonus = 0;
		
		// Durations step down from 38000 to 34000 by 1000 per level, then reach 30000 at level 5;
		// requirements run 12, 19, 31, 64, 155.
		entry.duration = 38000;
		
		items.add(entry);
		
		entry = new ReorganizeEntry(this);
		entry.id = 1;
		entry.value = 5;
		entry.bonus = 0;
		
		entry.duration = 37000;
		entry.requirement = 12;
		items.add(entry);
		
		entry = new ReorganizeEntry(this);
		entry.id = 2;
		entry.value = 57;
		entry.bonus = 0;
		
		entry.duration = 36000;
		entry.requirement = 19;
		items.add(entry);
		
		entry = new ReorganizeEntry(this);
		entry.id = 3;
		entry.value = 150;
		entry.bonus = 0;
		
		entry.duration = 35000;
		entry.requirement = 31;
		items.add(entry);
		
		entry = new ReorganizeEntry(this);
		entry.id = 4;
		entry.value = 420;
		entry.bonus = 0;
		
		entry.duration = 34000;
		entry.requirement = 64;
		items.add(entry);
		
		entry = new ReorganizeEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 30000;
		entry.requirement = 155;
		items.add(entry);
	}

	/**
	 * findDuration(4) returns 34000; an unknown id yields -1, which callers must tell apart from a
	 * real duration.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((ReorganizeEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "再组织";
	}
}
