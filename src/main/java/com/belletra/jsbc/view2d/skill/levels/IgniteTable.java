/*
 * Constructs six IgniteEntry levels up front, each linked back to this table. It answers duration
 * queries by matching the level id against each stored entry.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class IgniteTable extends UpgradeBase {

	public IgniteTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		IgniteEntry entry = new IgniteEntry(this);
		entry.id = 0;
		entry.value = 3;
		entry.bonus = 0;
		
		// Durations here fall as the level rises: 41000, 40000, 38000, 36000, 34000, 30000 from
		// level 0 to 5.
		entry.duration = 41000;
		items.add(entry);
		
		entry = new IgniteEntry(this);
		entry.id = 1;
		entry.value = 26;
		entry.bonus = 0;
		
		entry.duration = 40000;
		entry.requirement = 13;
		items.add(entry);
		
		entry = new IgniteEntry(this);
		entry.id = 2;
		entry.value = 54;
		entry.bonus = 0;
		
		entry.duration = 38000;
		entry.requirement = 25;
		items.add(entry);
		
		entry = new IgniteEntry(this);
		entry.id = 3;
		entry.value = 86;
		entry.bonus = 0;
		
		entry.duration = 36000;
		entry.requirement = 45;
		items.add(entry);
		
		entry = new IgniteEntry(this);
		entry.id = 4;
		entry.value = 267;
		entry.bonus = 0;
		
		entry.duration = 34000;
		entry.requirement = 49;
		items.add(entry);
		
		entry = new IgniteEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 30000;
		entry.requirement = 197;
		items.add(entry);
	}

	/**
	 * The int duration widens to long on return; findDuration(2) gives 38000, and an id with no
	 * entry gives -1.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((IgniteEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "快速点燃";
	}
}
