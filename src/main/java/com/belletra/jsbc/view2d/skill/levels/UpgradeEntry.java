/*
 * A plain mutable record of an id with value, bonus and requirement numbers.
 */
package com.belletra.jsbc.view2d.skill.levels;

public class UpgradeEntry {
	public int id;
	public int value;
	public int bonus;
	public int requirement;
}
