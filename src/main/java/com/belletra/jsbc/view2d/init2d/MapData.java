/*
 * Holds one map's settings as read by GameDataLoader.loadMapRecords: reward counts, a door value,
 * the map id and its list of ModelData parts, all set through plain setters.
 */
package com.belletra.jsbc.view2d.init2d;

import java.util.List;

public class MapData {
	/**
	 * Drawable resource id resolved from the name text in map.xml; it is 0 when no such drawable
	 * exists.
	 */
	private int   name;
	private int   gold;
	private int   frag;
	private int   missile;
	private int   mine;
	private int   defense;
	private int   speedup;
	private int   bigBomb;
	private int   oil;
	/**
	 * Stays null until the loader meets this map's first model element.
	 */
	private List<ModelData> models;
	private int   door;
	/**
	 * Taken from the first attribute of the map element.
	 */
	private int   mapId;

	public int getDoor() {
		return door;
	}

	public void setDoor(int door) {
		this.door = door;
	}

	public void setModels(List<ModelData> models) {
		this.models = models;
	}

	public int getMapId() {
		return mapId;
	}

	public void setMapId(int mapId) {
		this.mapId = mapId;
	}

	public List<ModelData> getModels() {
		return models;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getName() {
		return name;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getGold() {
		return gold;
	}

	public void setFrag(int frag) {
		this.frag = frag;
	}

	public int getFrag() {
		return frag;
	}

	public void setMissile(int missile) {
		this.missile = missile;
	}

	public int getMissile() {
		return missile;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	public int getMine() {
		return mine;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getDefense() {
		return defense;
	}

	public void setSpeedup(int speedup) {
		this.speedup = speedup;
	}

	public int getSpeedup() {
		return speedup;
	}

	public void setBigBomb(int bigBomb) {
		this.bigBomb = bigBomb;
	}

	public int getBigBomb() {
		return bigBomb;
	}

	public void setOil(int oil) {
		this.oil = oil;
	}

	public int getOil() {
		return oil;
	}
}
