/*
 * Creates six ReloadEntry levels once, each pointing back to this table. It returns the duration
 * stored for a given level id by linear search over the inherited items list.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class ReloadTable extends UpgradeBase {

	public ReloadTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		ReloadEntry entry = new ReloadEntry(this);
		entry.id = 0;
		entry.value = 1;
		entry.bonus = 0;
		
		// Durations fall 42000, 41000, 40000, 39000, 38000, then drop to 32000 at level 5.
		entry.duration = 42000;
		items.add(entry);
		
		entry = new ReloadEntry(this);
		entry.id = 1;
		entry.value = 2;
		entry.bonus = 0;
		
		entry.duration = 41000;
		entry.requirement = 11;
		items.add(entry);
		
		entry = new ReloadEntry(this);
		entry.id = 2;
		entry.value = 75;
		entry.bonus = 0;
		
		entry.duration = 40000;
		entry.requirement = 20;
		items.add(entry);
		
		entry = new ReloadEntry(this);
		entry.id = 3;
		entry.value = 170;
		entry.bonus = 0;
		
		entry.duration = 39000;
		entry.requirement = 24;
		items.add(entry);
		
		entry = new ReloadEntry(this);
		entry.id = 4;
		entry.value = 575;
		entry.bonus = 0;
		
		entry.duration = 38000;
		entry.requirement = 45;
		items.add(entry);
		
		entry = new ReloadEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.duration = 32000;
		entry.requirement = 165;
		items.add(entry);
	}

	/**
	 * findDuration(1) returns 41000; an id that matches nothing returns -1, and the stored int is
	 * widened to long on the way out.
	 */
	public long findDuration(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return ((ReloadEntry)entry).duration;
			}
		}
		
		return -1;
	}

	@Override
	public String getName () {
		return "快速装填";
	}
}
