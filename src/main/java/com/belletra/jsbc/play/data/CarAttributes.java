/*
 * Public-field record of one car's name, model name and driving values, with a copy constructor
 * that duplicates every field.
 */
package com.belletra.jsbc.play.data;

import com.threed.jpct.SimpleVector;

public class CarAttributes{
	
	public String name;
	public String modelName;
	public float topSpeed;
	public float acceleration;
	/**
	 * The copy constructor shares this reference instead of cloning it, so changing the vector's
	 * components on a copy also changes them on the source.
	 */
	public SimpleVector offset;
	public float handling;
	
	public float weight;
	public float power;
	public float braking;
	public float grip;
	/**
	 * 加强后的属性
	 */
	public boolean enhanced;
	
	public CarAttributes(CarAttributes car){
		this.topSpeed = car.topSpeed;
		this.acceleration = car.acceleration;
		this.offset = car.offset;
		this.handling = car.handling;
		this.enhanced = car.enhanced;
		this.name = car.name;
		this.modelName = car.modelName;
		
		this.weight = car.weight;
		this.power = car.power;
		this.braking = car.braking;
		this.grip = car.grip;
	}
	
	/**
	 * Takes handling after acceleration but before offset, which differs from the field order, so
	 * callers must keep this argument order.
	 */
	public CarAttributes(String name,String modelName,float topSpeed,float acceleration,float handling,SimpleVector offset,boolean enhanced
			, float weight, float power, float braking, float grip){
		this.topSpeed = topSpeed;
		this.acceleration = acceleration;
		this.offset = offset;
		this.handling = handling;
		this.enhanced = enhanced;
		this.name = name;
		this.modelName = modelName;
		
		this.weight = weight;
		this.power = power;
		this.braking = braking;
		this.grip = grip;
	}
}
