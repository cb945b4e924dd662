/*
 * Level row for EagleEyeTable, adding an integer amount and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class EagleEyeEntry extends UpgradeEntry {

	public int amount;

	final EagleEyeTable owner;

	EagleEyeEntry(EagleEyeTable owner) {
		this.owner = owner;
	}
}
