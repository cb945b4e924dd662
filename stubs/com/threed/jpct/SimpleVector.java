// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a 3D vector
// with the members the game calls, under the short names the code uses.
package com.threed.jpct;

public class SimpleVector implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public SimpleVector(SimpleVector v) {
		this(v.x, v.y, v.z);
	}

	/** create() */
	public static SimpleVector create() {
		return new SimpleVector();
	}

	public static SimpleVector create(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	public static SimpleVector a() {
		return new SimpleVector();
	}

	public static SimpleVector a(SimpleVector v) {
		return new SimpleVector(v);
	}

	public static SimpleVector a(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	/** rotateY: (0,0,1) turns to (-sin a, 0, cos a). */
	public void a(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		float nx = x * c - z * s;
		z = x * s + z * c;
		x = nx;
	}

	/** normalize() into a new vector; a zero vector stays zero. */
	public SimpleVector b() {
		return c(new SimpleVector());
	}

	/** normalize(toFill) */
	public SimpleVector c(SimpleVector toFill) {
		float len = c();
		if (len == 0) {
			toFill.set(this);
		} else {
			toFill.set(x / len, y / len, z / len);
		}
		return toFill;
	}

	/** matMul: this = (x,y,z,1) * m, translation row included. */
	public void b(Matrix m) {
		float[] a = m.mat;
		set(x * a[0] + y * a[4] + z * a[8] + a[12], x * a[1] + y * a[5] + z * a[9] + a[13],
				x * a[2] + y * a[6] + z * a[10] + a[14]);
	}

	/** rotate: this = (x,y,z) * the 3x3 part of m. */
	public void c(Matrix m) {
		float[] a = m.mat;
		set(x * a[0] + y * a[4] + z * a[8], x * a[1] + y * a[5] + z * a[9], x * a[2] + y * a[6] + z * a[10]);
	}

	/** scalarMul */
	public void b(float f) {
		x *= f;
		y *= f;
		z *= f;
	}

	/** length() */
	public float c() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** calcCross: this x v, as a new vector. */
	public SimpleVector d(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** calcDot */
	public float e(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** calcSub: this - v, as a new vector. */
	public SimpleVector f(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	/** distance */
	public float g(SimpleVector v) {
		return f(v).c();
	}

	/** calcAngle, radians in [0, pi]. */
	public float i(SimpleVector v) {
		float len = c() * v.c();
		if (len == 0) {
			return 0;
		}
		return (float) Math.acos(Math.max(-1f, Math.min(1f, e(v) / len)));
	}

	/** calcAngleFast */
	public float j(SimpleVector v) {
		return i(v);
	}

	/** add */
	public void k(SimpleVector v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	/** sub */
	public void l(SimpleVector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleVector)) {
			return false;
		}
		SimpleVector v = (SimpleVector) o;
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 961 + Float.floatToIntBits(y) * 31 + Float.floatToIntBits(z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
