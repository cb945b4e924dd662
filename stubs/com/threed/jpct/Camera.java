// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a
// camera, whose rotations are kept in its back matrix.
package com.threed.jpct;

public class Camera implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private Matrix back = new Matrix();

	/** rotateCameraX */
	public void e(float angle) {
		back.rotateX(angle);
	}

	/** rotateCameraY */
	public void f(float angle) {
		back.c(angle);
	}

	/** rotateCameraZ */
	public void g(float angle) {
		back.rotateZ(angle);
	}

	public Matrix getBack() {
		return back;
	}

	public void setBack(Matrix back) {
		this.back = back;
	}
}
