/*
 * An entry that also carries a duration and keeps the table that created it.
 */
package com.belletra.jsbc.view2d.skill.levels;

class UpgradeLevel extends UpgradeEntry {
	final UpgradeTable owner;
	public long duration;
	UpgradeLevel(UpgradeTable table) {
		owner = table;
	}
}
