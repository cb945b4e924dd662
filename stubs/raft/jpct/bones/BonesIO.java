// Stand-in for the Bones skeletal animation add-on of jPCT-AE (raft.jpct.bones), which no registry serves:
// reads a group from the same OBJ text as com.threed.jpct.Loader.loadOBJ, one Animated3D per
// part; it carries no skeleton or animation.
package raft.jpct.bones;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import java.io.IOException;
import java.io.InputStream;

public class BonesIO {
	private BonesIO() {
	}

	public static AnimatedGroup loadGroup(InputStream in) throws IOException, ClassNotFoundException {
		Object3D[] parts = Loader.loadOBJ(in, null, 1f);
		Animated3D[] objects = new Animated3D[parts.length];
		for (int k = 0; k < parts.length; k++) {
			objects[k] = new Animated3D(parts[k]);
			objects[k].a(parts[k].m());
		}
		return new AnimatedGroup(objects);
	}
}
