/*
 * Level row for ReorganizeTable, adding an int duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class ReorganizeEntry extends UpgradeEntry {

	public int duration;

	final ReorganizeTable owner;

	ReorganizeEntry(ReorganizeTable owner) {
		this.owner = owner;
	}
}
