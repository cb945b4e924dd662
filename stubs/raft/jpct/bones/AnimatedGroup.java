// Stand-in for the Bones skeletal animation add-on of jPCT-AE (raft.jpct.bones), which no registry serves:
// a group of animated objects under one root object.
package raft.jpct.bones;

import com.threed.jpct.Object3D;
import java.util.Arrays;
import java.util.Iterator;

public class AnimatedGroup implements Iterable<Animated3D> {
	private final Animated3D[] objects;
	private final Object3D root = Object3D.a();

	AnimatedGroup(Animated3D[] objects) {
		this.objects = objects;
	}

	/** getRoot() */
	public Object3D a() {
		return root;
	}

	/** get(index) */
	public Animated3D a(int index) {
		return objects[index];
	}

	@Override
	public Iterator<Animated3D> iterator() {
		return Arrays.asList(objects).iterator();
	}

	/** animateSkin(index, sequence) */
	public void a(float index, int sequence) {
	}

	/** animatePose(index, sequence) */
	public void b(float index, int sequence) {
	}

	/** applyAnimation() */
	public void b() {
	}
}
