/*
 * Level row for ReloadTable, adding an int duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class ReloadEntry extends UpgradeEntry {

	public int duration;

	final ReloadTable owner;

	ReloadEntry(ReloadTable owner) {
		this.owner = owner;
	}
}
