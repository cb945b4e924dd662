/*
 * Level row for MinerTable, adding an int duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class MinerEntry extends UpgradeEntry {

	public int duration;

	final MinerTable owner;

	MinerEntry(MinerTable owner) {
		this.owner = owner;
	}
}
