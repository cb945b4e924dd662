/*
 * Builds a six-level upgrade table once, at construction, with each BioAlloyEntry pointing back to
 * this table. It then answers amount lookups by level id by scanning that list.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class BioAlloyTable extends UpgradeBase {

	public BioAlloyTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		BioAlloyEntry entry = new BioAlloyEntry(this);
		entry.id = 0;
		entry.value = 3;
		entry.bonus = 0;
		
		// Level 0 leaves requirement unset, so it keeps whatever UpgradeEntry gives it; levels 1
		// to 5 rise from 12 to 148.
		entry.amount = 0;
		
		items.add(entry);
		
		entry = new BioAlloyEntry(this);
		entry.id = 1;
		entry.value = 19;
		entry.bonus = 0;
		
		entry.amount = 1;
		entry.requirement = 12;
		items.add(entry);
		
		entry = new BioAlloyEntry(this);
		entry.id = 2;
		entry.value = 37;
		entry.bonus = 0;
		
		entry.amount = 2;
		entry.requirement = 18;
		items.add(entry);
		
		entry = new BioAlloyEntry(this);
		entry.id = 3;
		entry.value = 95;
		entry.bonus = 0;
		
		entry.amount = 3;
		entry.requirement = 34;
		items.add(entry);
		
		entry = new BioAlloyEntry(this);
		entry.id = 4;
		entry.value = 120;
		entry.bonus = 0;
		
		entry.amount = 4;
		entry.requirement = 81;
		items.add(entry);
		
		entry = new BioAlloyEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.amount = 5;
		entry.requirement = 148;
		items.add(entry);
	}

	/**
	 * The first entry whose id matches wins: findValue(3) returns 3, while any id outside 0 to 5
	 * gives -1.
	 */
	public int  findValue(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((BioAlloyEntry)entry).amount;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "生物合金";
	}
}
