// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: what
// a collision listener is told: the object it listens on, the objects hit, the polygons
// (triangles of the object's Mesh) and the first point of contact.
package com.threed.jpct;

public class CollisionEvent {
	private final Object3D object;
	private final Object3D[] targets;
	private final int[] polygonIds;
	private final SimpleVector contact;

	CollisionEvent(Object3D object, Object3D[] targets, int[] polygonIds, SimpleVector contact) {
		this.object = object;
		this.targets = targets;
		this.polygonIds = polygonIds;
		this.contact = contact;
	}

	/** getObject() */
	public Object3D a() {
		return object;
	}

	/** getTargets() */
	public Object3D[] b() {
		return targets;
	}

	public int[] getPolygonIDs() {
		return polygonIds;
	}

	public SimpleVector getFirstContact() {
		return new SimpleVector(contact);
	}
}
