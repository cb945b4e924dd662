// Stand-in for an outside maths helper that the code reaches only under its short name
// com.a.a.a.y (the renderer's companion library); no registry serves it.
package com.a.a.a;

public class y {
	private y() {
	}

	/** clamp(value, min, max) */
	public static float a(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
