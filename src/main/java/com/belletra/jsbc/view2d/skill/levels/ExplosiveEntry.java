/*
 * Level row for ExplosiveTable, adding a long duration and its owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

class ExplosiveEntry extends UpgradeEntry {

	public long duration;

	final ExplosiveTable owner;

	ExplosiveEntry(ExplosiveTable owner) {
		this.owner = owner;
	}
}
