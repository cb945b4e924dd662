/*
 * Fixed list of car attribute templates read by index; an index outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.belletra.jsbc.play.data;

public final class CarAttributeList {

	private CarAttributes[] attributes;

	public CarAttributeList(CarAttributes[] attributes) {
		this.attributes = attributes;
	}

	public CarAttributes getCopy(int index) {

		// Callers get a copy, so edits leave the template intact, except for the shared offset
		// vector.
		return new CarAttributes(attributes[index]);
	}

	public String getName(int index) {
		return attributes[index].name;
	}

	
	public String getModelName(int index){
		return attributes[index].modelName;
		
		
	}
}
