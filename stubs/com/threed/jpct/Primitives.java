// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves:
// ready-made shapes, here a cube of 12 triangles.
package com.threed.jpct;

public class Primitives {
	protected Primitives() {
	}

	/** A cube with the given half edge, centred on the origin. */
	public static Object3D a(float size) {
		float[] v = new float[24];
		for (int i = 0; i < 8; i++) {
			v[i * 3] = (i & 1) == 0 ? -size : size;
			v[i * 3 + 1] = (i & 2) == 0 ? -size : size;
			v[i * 3 + 2] = (i & 4) == 0 ? -size : size;
		}
		int[] t = { 0, 2, 1, 1, 2, 3, 4, 5, 6, 5, 7, 6, 0, 1, 4, 1, 5, 4, 2, 6, 3, 3, 6, 7, 0, 4, 2, 2, 4, 6, 1, 3, 5,
				3, 7, 5 };
		return new Object3D(new Mesh(v, t));
	}
}
