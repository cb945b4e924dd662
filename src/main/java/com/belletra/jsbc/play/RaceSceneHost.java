package com.belletra.jsbc.play;

import com.belletra.jsbc.play.data.RaceDescriptor;

/**
 * The track a race runs on, as the race file's env element describes it: model and texture set,
 * sky, lap count and race type. The model name also names the start and waypoint files.
 */
public class RaceSceneHost {

	public final String name;
	public final Race.RaceType raceType;
	public final String modelName;
	public final String textureName;
	public final String skyName;
	/**
	 * Laps to finish; online races and the console may override the file's value before the
	 * scene is built.
	 */
	public int circleCount;

	/**
	 * Every field except circleCount is final and fixed here.
	 */
	public RaceSceneHost(RaceDescriptor desc, Race.RaceType type, String model, String texture,
			String sky, int circles) {
		// Uses the descriptor's toString; a null descriptor gives the name "null" instead of an
		// exception.
		name = String.valueOf(desc);
		raceType = type;
		modelName = model;
		textureName = texture;
		skyName = sky;
		circleCount = circles;
	}
}
