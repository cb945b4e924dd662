/*
 * Populates six MinerEntry levels in the constructor, each holding this table as owner. It
 * resolves a level id to its duration by scanning the list front to back.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class MinerTable extends UpgradeBase {

	public MinerTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		MinerEntry entry = new MinerEntry(this);
		entry.id = 0;
		entry.value = 1;
		entry.bonus = 0;
		
		// Durations shrink 45000, 44000, 42000, 40000, 39000, 35000 as the level goes from 0 to 5;
		// level 0 has no requirement set.
		entry.duration = 45000;
		items.add(entry);
		
		entry = new MinerEntry(this);
		entry.id = 1;
		entry.value = 2;
		entry.bonus = 0;
		
		entry.duration = 44000;
		entry.requirement = 4;
		items.add(entry);
		
		entry = new MinerEntry(this);
		entry.id = 2;
		entry.value = 75;
		entry.bonus = 0;
		
		entry.duration = 42000;
		entry.requirement = 24;
		items.add(entry);
		
		entry = new MinerEntry(this);
		entry.id = 3;
		entry.value = 170;
		entry.bonus = 0;
		
		entry.duration = 40000;
		entry.requirement = 31;
		items.add(entry);
		
		entry = new MinerEntry(this);
		entry.id = 4;
		entry.value = 575;
		entry.bonus = 0;
		
		entry.duration = 39000;
		entry.requirement = 59;
		items.add(entry);
		
		entry = new MinerEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 35000;
		entry.requirement = 165;
		items.add(entry);
	}

	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				// findDuration(5) returns 35000 after passing five entries. Ids outside 0 to 5
				// fall through to -1, and the int duration is widened to long.
				return ((MinerEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "布雷专家";
	}
}
