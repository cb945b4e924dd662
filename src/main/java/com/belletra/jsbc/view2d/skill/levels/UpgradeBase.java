/*
 * Maps an entry id to its value by scanning the items list in order; subclasses fill items and
 * supply a name.
 */
package com.belletra.jsbc.view2d.skill.levels;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class UpgradeBase {
	public ArrayList<UpgradeEntry> items;

	public abstract String getName();

	public final int getValue(int id) {
		Iterator it = items.iterator();
		while (it.hasNext()) {
			UpgradeEntry ue = (UpgradeEntry) it.next();
			if (ue.id == id) {
				return ue.value;
			}
		}
		// An id that no entry has yields -1.
		return -1;
	}
}
