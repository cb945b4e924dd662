/*
 * Level row for MultiFireTable, adding a long duration, an int count and its owner.
 */
package com.belletra.jsbc.view2d.skill.levels;

class MultiFireEntry extends UpgradeEntry {

	public long duration;

	public int count;

	final MultiFireTable owner;

	MultiFireEntry(MultiFireTable owner) {
		this.owner = owner;
	}
}
