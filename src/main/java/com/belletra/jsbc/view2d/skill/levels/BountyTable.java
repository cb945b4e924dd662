/*
 * Builds a six-level bounty table at construction and hands whole entries back by level id.
 * Callers read value, value2 and extra from the returned object.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class BountyTable extends UpgradeBase {

	public BountyTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		BountyEntry entry = new BountyEntry();
		entry.id = 0;
		entry.value = 5;
		entry.bonus = 0;
		
		// value2 climbs by 0.1 per level, from 0.0 to 0.5, while extra goes 0, 1000, 5000, 10000,
		// 15000, 100000.
		entry.value2 = 0.0f;
		entry.extra = 0;
		items.add(entry);
		
		entry = new BountyEntry();
		entry.id = 1;
		entry.value = 17;
		entry.bonus = 0;
		
		entry.value2 = 0.1f;
		entry.extra = 1000;
		entry.requirement = 16;
		items.add(entry);
		
		entry = new BountyEntry();
		entry.id = 2;
		entry.value = 42;
		entry.bonus = 0;
		
		entry.value2 = 0.2f;
		entry.extra = 5000;
		entry.requirement = 22;
		items.add(entry);
		
		entry = new BountyEntry();
		entry.id = 3;
		entry.value = 86;
		entry.bonus = 0;
		
		entry.value2 = 0.3f;
		entry.extra = 10000;
		entry.requirement = 41;
		items.add(entry);
		
		entry = new BountyEntry();
		entry.id = 4;
		entry.value = 212;
		entry.bonus = 0;
		
		entry.value2 = 0.4f;
		entry.extra = 15000;
		entry.requirement = 72;
		items.add(entry);
		
		entry = new BountyEntry();
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.value2 = 0.5f;
		entry.extra = 100000;
		entry.requirement = 149;
		items.add(entry);
	}

	/**
	 * Returns the stored entry itself, not a copy, so edits by a caller change the table. An
	 * unmatched id such as 6 returns null, which callers must check.
	 */
	public BountyEntry findEntry(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return (BountyEntry)entry;
			}
		}
		
		return null;
	}

	@Override
	public String getName () {
		return "抢钱专家";
	}
}
