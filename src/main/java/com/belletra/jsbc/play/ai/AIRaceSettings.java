/*
 * Static holder for multiplayer data and a race descriptor shared by the AI code. The descriptor
 * starts at cup 1 and race 1, and getData asserts a non-null value, so a null passed to setData is
 * caught on the next getData.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.data.RaceDescriptor;

public class AIRaceSettings {
	private static MulitPlayerData data = new MulitPlayerData();

	public static RaceDescriptor raceDescriptor = new RaceDescriptor();

	static {
		raceDescriptor.cupIndex = 1;
		raceDescriptor.raceIndex = 1;
	}

	public static MulitPlayerData getData() {
		Preconditions.assertNotNull(data);

		return data;
	}

	public static void setData(MulitPlayerData data) {
		AIRaceSettings.data = data;
	}
}
