/*
 * Builds six WindEntry levels at construction, each owned by this table. It returns the whole
 * entry for a level id, so callers read value3 and duration from it.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;

public class WindTable extends UpgradeBase {

	public WindTable() {
		initEntries();
	}

	private void initEntries () {
		
		items = new ArrayList<UpgradeEntry>();
		
		WindEntry entry = new WindEntry(this);
		entry.id = 0;
		entry.value = 10;
		entry.bonus = 0;
		
		// Level 0 sets value3 and duration to 0. Levels 1 to 5 keep duration at 2000 and grow
		// value3 through 0.05, 0.1, 0.15, 0.3, 0.6.
		entry.value3 = 0.0f;
		entry.duration = 0;
		items.add(entry);
		
		entry = new WindEntry(this);
		entry.id = 1;
		entry.value = 27;
		entry.bonus = 0;
		
		entry.value3 = 0.05f;
		entry.duration = 2000;
		entry.requirement = 10;
		items.add(entry);
		
		entry = new WindEntry(this);
		entry.id = 2;
		entry.value = 35;
		entry.bonus = 0;
		
		entry.value3 = 0.1f;
		entry.duration = 2000;
		entry.requirement = 15;
		items.add(entry);
		
		entry = new WindEntry(this);
		entry.id = 3;
		entry.value = 67;
		entry.bonus = 0;
		
		entry.value3 = 0.15f;
		entry.duration = 2000;
		entry.requirement = 34;
		items.add(entry);
		
		entry = new WindEntry(this);
		entry.id = 4;
		entry.value = 223;
		entry.bonus = 0;
		
		entry.value3 = 0.3f;
		entry.duration = 2000;
		entry.requirement = 82;
		items.add(entry);
		
		entry = new WindEntry(this);
		entry.id = 5;
		entry.value = 0;
		entry.bonus = 0;
		
		entry.value3 = 0.6f;
		entry.duration = 2000;
		entry.requirement = 185;
		items.add(entry);
	}

	/**
	 * Returns the stored entry itself, so changes made by a caller alter the table; an unmatched
	 * id returns null, not a default entry.
	 */
	public WindEntry findEntry(int current) {
		for (UpgradeEntry entry : items) {
			if (entry.id == current) {
				return (WindEntry)entry;
			}
		}
		
		return null;
	}

	@Override
	public String getName () {
		return "神风";
	}
}
