/*
 * Holds one map obstacle's type, position and angles in degrees, plus the model built for it at
 * load time.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.threed.jpct.Object3D;

/**
 * 计时赛地图障碍物数据
 * 
 */
public class ObstacleData {

	/** 障碍物类型 */
	public String type;

	/** 世界坐标系中的位置 */
	public float posX, posY, posZ;

	/** 绕x轴角度 */
	public float angleX;

	/** 绕y轴角度 */
	public float angleY;

	/** 绕z轴角度 */
	public float angleZ;

	/**
	 * Stays null until TimingRaceData assigns a model for this entry while loading resources.
	 */
	public Object3D model;
}
