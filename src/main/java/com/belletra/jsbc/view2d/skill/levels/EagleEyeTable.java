/*
 * Fills a six-level table at construction, each EagleEyeEntry holding a back-reference to this
 * table. It maps a level id to that level's amount by linear search.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class EagleEyeTable extends UpgradeBase {

	public EagleEyeTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		EagleEyeEntry entry = new EagleEyeEntry(this);
		entry.id = 0;
		entry.value = 5;
		entry.bonus = 0;
		
		// Amounts grow 800, 1000, 1500, 2000, 3000, 4000 from level 0 to 5; level 0 sets no
		// requirement.
		entry.amount = 800;
		items.add(entry);
		
		entry = new EagleEyeEntry(this);
		entry.id = 1;
		entry.value = 10;
		entry.bonus = 0;
		
		entry.amount = 1000;
		entry.requirement = 6;
		items.add(entry);
		
		entry = new EagleEyeEntry(this);
		entry.id = 2;
		entry.value = 25;
		entry.bonus = 0;
		
		entry.amount = 1500;
		entry.requirement = 10;
		items.add(entry);
		
		entry = new EagleEyeEntry(this);
		entry.id = 3;
		entry.value = 60;
		entry.bonus = 0;
		
		entry.amount = 2000;
		entry.requirement = 21;
		items.add(entry);
		
		entry = new EagleEyeEntry(this);
		entry.id = 4;
		entry.value = 100;
		entry.bonus = 0;
		
		entry.amount = 3000;
		entry.requirement = 46;
		items.add(entry);
		
		entry = new EagleEyeEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.amount = 4000;
		entry.requirement = 100;
		items.add(entry);
	}

	/**
	 * findValue(2) skips ids 0 and 1 and returns 1500; any id with no entry returns -1 rather than
	 * throwing.
	 */
	public int  findValue(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((EagleEyeEntry)entry).amount;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "鹰眼";
	}
}
