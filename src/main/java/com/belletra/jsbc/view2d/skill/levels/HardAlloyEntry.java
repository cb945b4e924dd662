/*
 * Level row for HardAlloyTable, adding a long duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class HardAlloyEntry extends UpgradeEntry {

	public long duration;

	final HardAlloyTable owner;

	HardAlloyEntry(HardAlloyTable owner) {
		this.owner = owner;
	}
}
