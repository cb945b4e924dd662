/*
 * Sets up six HardAlloyEntry levels during construction, each referencing this table. It then
 * serves duration lookups by level id through a linear scan of the inherited items list.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class HardAlloyTable extends UpgradeBase {

	public HardAlloyTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		HardAlloyEntry entry = new HardAlloyEntry(this);
		entry.id = 0;
		entry.value = 11;
		entry.bonus = 0;
		
		// Durations rise 1000, 2000, 3000, 3500, 4000, 6000; requirements 5, 10, 23, 72, 110 apply
		// from level 1.
		entry.duration = 1000;
		items.add(entry);
		
		entry = new HardAlloyEntry(this);
		entry.id = 1;
		entry.value = 26;
		entry.bonus = 0;
		
		entry.duration = 2000;
		entry.requirement = 5;
		items.add(entry);
		
		entry = new HardAlloyEntry(this);
		entry.id = 2;
		entry.value = 31;
		entry.bonus = 0;
		
		entry.duration = 3000;
		entry.requirement = 10;
		items.add(entry);
		
		entry = new HardAlloyEntry(this);
		entry.id = 3;
		entry.value = 127;
		entry.bonus = 0;
		
		entry.duration = 3500;
		entry.requirement = 23;
		items.add(entry);
		
		entry = new HardAlloyEntry(this);
		entry.id = 4;
		entry.value = 350;
		entry.bonus = 0;
		
		entry.duration = 4000;
		entry.requirement = 72;
		items.add(entry);
		
		entry = new HardAlloyEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 6000;
		entry.requirement = 110;
		items.add(entry);
	}

	/**
	 * Returns the first match, so findDuration(3) gives 3500; an unknown id yields -1, which
	 * callers should test for before using the result.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((HardAlloyEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "高硬合金";
	}
}
