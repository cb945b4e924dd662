// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves:
// the static settings the code writes and reads. Nothing else reads them.
package com.threed.jpct;

public class Config {
	/** farPlane */
	public static float n = 1000f;
	/** glTransparencyOffset */
	public static float v;
	/** glTransparencyMul */
	public static float w = 0.06f;
	public static boolean O, T, x;

	protected Config() {
	}
}
