/*
 * Level row for IgniteTable, adding an int duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class IgniteEntry extends UpgradeEntry {

	public int duration;

	final IgniteTable owner;

	IgniteEntry(IgniteTable owner) {
		this.owner = owner;
	}
}
