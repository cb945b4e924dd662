// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// short name under which the code receives a CollisionEvent.
package com.threed.jpct;

public class d extends CollisionEvent {
	d(Object3D object, Object3D[] targets, int[] polygonIds, SimpleVector contact) {
		super(object, targets, polygonIds, contact);
	}
}
