/*
 * Public level row adding a float value2 and an int extra, with no owning-table reference.
 */
package com.belletra.jsbc.view2d.skill.levels;

public class BountyEntry extends UpgradeEntry {

	public float value2;

	public int extra;
}
