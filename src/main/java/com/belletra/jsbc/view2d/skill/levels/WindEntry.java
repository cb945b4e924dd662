/*
 * Public WindTable level row adding a float value3, a long duration and the owning table.
 */
package com.belletra.jsbc.view2d.skill.levels;

public class WindEntry extends UpgradeEntry {

	public float value3;

	public long duration;

	final WindTable owner;

	public WindEntry(WindTable owner) {
		this.owner = owner;
	}
}
