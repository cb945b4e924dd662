// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a
// camera; nothing is drawn, so its rotations are not kept.
package com.threed.jpct;

public class Camera implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** rotateCameraX */
	public void e(float angle) {
	}

	/** rotateCameraY */
	public void f(float angle) {
	}

	/** rotateCameraZ */
	public void g(float angle) {
	}
}
