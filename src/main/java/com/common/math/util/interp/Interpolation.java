package com.common.math.util.interp;

/**
 * 插值.
 */
public class Interpolation {

	/** t=0 得 a, t=1 得 b. */
	public static float lerp(float a, float b, float t) {
		// A t outside 0..1 extrapolates, for example lerp(0, 10, 1.5f) = 15.
		return a + (b - a) * t;
	}
}
