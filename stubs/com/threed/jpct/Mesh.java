// Stand-in for the jPCT-AE renderer (com.threed.jpct): an object's geometry in object space,
// kept as a vertex list and triangles, with the bounding box the game reads.
package com.threed.jpct;

public class Mesh implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** x,y,z per vertex */
	final float[] vertices;
	/** three vertex indices per triangle */
	final int[] triangles;
	private final float[] box = new float[6];

	Mesh(float[] vertices, int[] triangles) {
		this.vertices = vertices;
		this.triangles = triangles;
		bounds();
	}

	void bounds() {
		for (int i = 0; i < vertices.length; i++) {
			int axis = i % 3;
			if (i < 3 || vertices[i] < box[axis * 2]) {
				box[axis * 2] = vertices[i];
			}
			if (i < 3 || vertices[i] > box[axis * 2 + 1]) {
				box[axis * 2 + 1] = vertices[i];
			}
		}
	}

	Mesh copy() {
		return new Mesh(vertices.clone(), triangles);
	}

	/** compress() */
	public void c() {
	}

	/** vertex count */
	public int d() {
		return vertices.length / 3;
	}

	/** triangle count */
	public int e() {
		return triangles.length / 3;
	}

	/** getBoundingBox(): minX, maxX, minY, maxY, minZ, maxZ */
	public float[] f() {
		return box.clone();
	}

	SimpleVector vertex(int index) {
		return new SimpleVector(vertices[index * 3], vertices[index * 3 + 1], vertices[index * 3 + 2]);
	}

	static Mesh merge(Mesh a, Mesh b) {
		float[] v = new float[a.vertices.length + b.vertices.length];
		System.arraycopy(a.vertices, 0, v, 0, a.vertices.length);
		System.arraycopy(b.vertices, 0, v, a.vertices.length, b.vertices.length);
		int[] t = new int[a.triangles.length + b.triangles.length];
		System.arraycopy(a.triangles, 0, t, 0, a.triangles.length);
		for (int i = 0; i < b.triangles.length; i++) {
			t[a.triangles.length + i] = b.triangles[i] + a.vertices.length / 3;
		}
		return new Mesh(v, t);
	}
}
