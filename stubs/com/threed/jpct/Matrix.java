// Stand-in for the jPCT-AE renderer (com.threed.jpct): a 4x4 row-major matrix for row vectors
// (v' = v * M, translation in row 3), with the members the game calls.
package com.threed.jpct;

public class Matrix implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	final float[] mat = new float[16];

	public Matrix() {
		mat[0] = mat[5] = mat[10] = mat[15] = 1f;
	}

	public void set(int row, int col, float value) {
		mat[row * 4 + col] = value;
	}

	float get(int row, int col) {
		return mat[row * 4 + col];
	}

	/** cloneMatrix */
	public Matrix g() {
		Matrix m = new Matrix();
		System.arraycopy(mat, 0, m.mat, 0, 16);
		return m;
	}

	/** rotateY: (0,0,1) * M turns to (sin a, 0, cos a). */
	public void c(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		mul(new float[] { c, 0, -s, 0, 0, 1, 0, 0, s, 0, c, 0, 0, 0, 0, 1 });
	}

	void rotateX(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		mul(new float[] { 1, 0, 0, 0, 0, c, s, 0, 0, -s, c, 0, 0, 0, 0, 1 });
	}

	void rotateZ(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		mul(new float[] { c, s, 0, 0, -s, c, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 });
	}

	/** Rotation about a unit axis, in the sense of rotateX/Y/Z. */
	void rotateAxis(SimpleVector k, float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle), t = 1 - c;
		mul(new float[] { t * k.x * k.x + c, t * k.x * k.y + s * k.z, t * k.x * k.z - s * k.y, 0,
				t * k.x * k.y - s * k.z, t * k.y * k.y + c, t * k.y * k.z + s * k.x, 0,
				t * k.x * k.z + s * k.y, t * k.y * k.z - s * k.x, t * k.z * k.z + c, 0, 0, 0, 0, 1 });
	}

	/** this = this * b */
	void mul(float[] b) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += mat[i * 4 + k] * b[k * 4 + j];
				}
				r[i * 4 + j] = sum;
			}
		}
		System.arraycopy(r, 0, mat, 0, 16);
	}

	void setTo(Matrix m) {
		System.arraycopy(m.mat, 0, mat, 0, 16);
	}

	void setIdentity() {
		setTo(new Matrix());
	}

	static Matrix translation(float x, float y, float z) {
		Matrix m = new Matrix();
		m.mat[12] = x;
		m.mat[13] = y;
		m.mat[14] = z;
		return m;
	}
}
