// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves:
// what an Object3D calls when the ellipsoid check hits it. collision and a are the real and
// the short name of one method; implement either.
package com.threed.jpct;

public interface CollisionListener extends java.io.Serializable {
	default void collision(CollisionEvent event) {
		a((d) event);
	}

	/** collision, under its short name */
	default void a(d event) {
	}

	default boolean requiresPolygonIDs() {
		return false;
	}
}
