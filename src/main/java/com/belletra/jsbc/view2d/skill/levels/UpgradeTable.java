/*
 * Builds a fixed table of six entries, ids 0 to 5, in the constructor, each an UpgradeLevel with a
 * value, requirement and duration. Values and durations are then looked up by id.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;
import java.util.Iterator;

public class UpgradeTable extends UpgradeBase {

	public UpgradeTable() {
		// The list must exist before init adds to it, and the inherited getValue reads this same
		// list.
		items = new ArrayList();
		init();
	}

	private void init() {
		UpgradeLevel ul = new UpgradeLevel(this);
		// requirement is never set for id 0, so it keeps the int default of 0.
		ul.id = 0;
		ul.value = 1;
		ul.bonus = 0;
		ul.duration = 1000;
		items.add(ul);

		ul = new UpgradeLevel(this);
		ul.id = 1;
		ul.value = 10;
		ul.bonus = 0;
		ul.duration = 1500;
		ul.requirement = 11;
		items.add(ul);

		ul = new UpgradeLevel(this);
		ul.id = 2;
		ul.value = 64;
		ul.bonus = 0;
		ul.duration = 2000;
		ul.requirement = 25;
		items.add(ul);

		ul = new UpgradeLevel(this);
		ul.id = 3;
		ul.value = 157;
		ul.bonus = 0;
		ul.duration = 2500;
		ul.requirement = 39;
		items.add(ul);

		ul = new UpgradeLevel(this);
		ul.id = 4;
		ul.value = 257;
		ul.bonus = 0;
		ul.duration = 3000;
		ul.requirement = 72;
		items.add(ul);

		ul = new UpgradeLevel(this);
		ul.id = 5;
		ul.value = 0;
		ul.bonus = 0;
		ul.duration = 4000;
		ul.requirement = 185;
		items.add(ul);
	}

	// 返回对应等级的持续时间，找不到时返回 -1
	public long getDuration(int slot) {
		Iterator it = items.iterator();
		while (it.hasNext()) {
			UpgradeEntry entry = (UpgradeEntry) it.next();
			if (entry.id == slot) {
				// The cast holds because init only adds UpgradeLevel objects; for example, slot 3
				// yields 2500, and slot 6 finds no entry and returns -1.
				return ((UpgradeLevel) entry).duration;
			}
		}

		return -1;
	}

	@Override
	public String getName() {
		return "燃料浓缩";
	}
}
