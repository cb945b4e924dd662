/*
 * One part of a map as built by loadMapRecords, carrying numeric settings, a drawable id, a cup
 * value and its task records.
 */
package com.belletra.jsbc.view2d.init2d;

import com.belletra.jsbc.view2d.record.RecordData;

public class ModelData {

	private int        type;
	/**
	 * Drawable resource id from the model's img text; it is 0 if no drawable matches.
	 */
	private int        img;
	private int        pos;
	private int        one;
	private int        two;
	private int        three;
	private int        id;
	/**
	 * Three-slot array from the tasks element. Slots beyond the tasks read are null, and the field
	 * stays null when there is no tasks element.
	 */
	private RecordData[] tasks;

	public void setCup(int cup) {
		this.cup = cup;
	}

	public void setTasks(RecordData[] tasks) {
		this.tasks = tasks;
	}

	public RecordData[] getTasks() {
		return tasks;
	}

	public int getCup() {
		return cup;
	}

	private int cup;

	public ModelData() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public int getOne() {
		return one;
	}

	public void setOne(int one) {
		this.one = one;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getThree() {
		return three;
	}

	public void setThree(int three) {
		this.three = three;
	}

	public int getTwo() {
		return two;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
