/*
 * Creates six ExplosiveEntry levels once, in the constructor, all tied to this table. It resolves
 * a level id to its duration by scanning them in insertion order.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class ExplosiveTable extends UpgradeBase {

	public ExplosiveTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		ExplosiveEntry entry = new ExplosiveEntry(this);
		entry.id = 0;
		entry.value = 10;
		entry.bonus = 0;
		
		// Durations go 500, 1000, 1500, 2000, 2500, then 4000 at level 5; requirements are set
		// only from level 1.
		entry.duration = 500;
		items.add(entry);
		
		entry = new ExplosiveEntry(this);
		entry.id = 1;
		entry.value = 27;
		entry.bonus = 0;
		
		entry.duration = 1000;
		entry.requirement = 8;
		items.add(entry);
		
		entry = new ExplosiveEntry(this);
		entry.id = 2;
		entry.value = 35;
		entry.bonus = 0;
		
		entry.duration = 1500;
		entry.requirement = 19;
		items.add(entry);
		
		entry = new ExplosiveEntry(this);
		entry.id = 3;
		entry.value = 67;
		entry.bonus = 0;
		
		entry.duration = 2000;
		entry.requirement = 22;
		items.add(entry);
		
		entry = new ExplosiveEntry(this);
		entry.id = 4;
		entry.value = 223;
		entry.bonus = 0;
		
		entry.duration = 2500;
		entry.requirement = 41;
		items.add(entry);
		
		entry = new ExplosiveEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 4000;
		entry.requirement = 110;
		items.add(entry);
	}

	/**
	 * For example, findDuration(4) returns 2500. An id with no entry, such as -1 or 6, returns -1,
	 * which matches no stored duration since every stored one is positive.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((ExplosiveEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "炸药专家";
	}
}
