// Stand-in for the Bones skeletal animation add-on of jPCT-AE (raft.jpct.bones), which no registry serves:
// an animated object. It holds the geometry and transform of an Object3D; playing animations
// changes nothing.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

public class Animated3D extends Object3D {
	private static final long serialVersionUID = 1L;

	Animated3D(Object3D source) {
		super(source, true);
	}

	/** animateSkin(index, sequence) */
	public void a(float index, int sequence) {
	}

	/** animatePose(index, sequence) */
	public void b(float index, int sequence) {
	}

	/** applyAnimation() */
	public void U() {
	}
}
