/*
 * One shop entry built by loadShopRecords: a name plus item counts and a gold cost, each left 0
 * when its tag is absent.
 */
package com.belletra.jsbc.view2d.init2d;

public class ShopItem {
	/**
	 * Filled from the tag missle in shop.xml.
	 */
	private int    missile;
	private int    mine;
	private int    speedup;
	private int    defense;
	private int    big;
	/**
	 * Raw text from shop.xml, unlike MapData's name, which holds a resource id.
	 */
	private String name;
	private int    costGold;

	public String getName() {
		return name;
	}

	public void setMissile(int missile) {
		this.missile = missile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMissile() {
		return missile;
	}

	public void setSpeedup(int speedup) {
		this.speedup = speedup;
	}

	public int getSpeedup() {
		return speedup;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getDefense() {
		return defense;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	public int getMine() {
		return mine;
	}

	public void setBig(int big) {
		this.big = big;
	}

	public int getBig() {
		return big;
	}

	public void setCostGold(int costGold) {
		this.costGold = costGold;
	}

	public int getCostGold() {
		return costGold;
	}
}
