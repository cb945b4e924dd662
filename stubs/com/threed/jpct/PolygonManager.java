// Stand-in for the jPCT-AE renderer (com.threed.jpct): answers questions about an object's
// triangles (polygon ids are triangle indices of its Mesh).
package com.threed.jpct;

public class PolygonManager {
	private final Object3D owner;

	PolygonManager(Object3D owner) {
		this.owner = owner;
	}

	/** getTransformedNormal(polygonId): the unit normal in world space. */
	public SimpleVector b(int polygonId) {
		SimpleVector[] t = owner.worldTriangle(polygonId, owner.worldMatrix());
		return t[1].f(t[0]).d(t[2].f(t[0])).b();
	}
}
