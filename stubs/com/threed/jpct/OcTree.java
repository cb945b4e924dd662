// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a
// spatial tree over an object's polygons. The collision query of the stand-in does not use it.
package com.threed.jpct;

public class OcTree implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public OcTree(Object3D object, int maxPolygons, int maxDepth, int mode) {
	}

	/** setCollisionUse */
	public void a(boolean use) {
	}

	/** setRenderingUse */
	public void b(boolean use) {
	}
}
