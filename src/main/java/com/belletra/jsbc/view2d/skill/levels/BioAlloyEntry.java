/*
 * Level row for BioAlloyTable, adding an integer amount and a fixed owning-table reference.
 */
package com.belletra.jsbc.view2d.skill.levels;

class BioAlloyEntry extends UpgradeEntry {

	public int amount;

	final BioAlloyTable owner;

	BioAlloyEntry(BioAlloyTable owner) {
		this.owner = owner;
	}
}
