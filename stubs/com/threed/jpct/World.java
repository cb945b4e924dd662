// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// list of objects in a scene and its camera.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class World implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	final List<Object3D> objects = new ArrayList<Object3D>();

	public void addObject(Object3D o) {
		if (!objects.contains(o)) {
			objects.add(o);
		}
		o.world = this;
	}

	/** addObject */
	public void b(Object3D o) {
		addObject(o);
	}

	/** addObjects */
	public void a(Object3D[] os) {
		for (Object3D o : os) {
			addObject(o);
		}
	}

	public void removeObject(Object3D o) {
		objects.remove(o);
		if (o.world == this) {
			o.world = null;
		}
	}

	/** removeObject */
	public void a(Object3D o) {
		removeObject(o);
	}

	/** getSize() */
	public int b() {
		return objects.size();
	}

	/** getObjects() */
	public Enumeration<Object3D> e() {
		return Collections.enumeration(new ArrayList<Object3D>(objects));
	}

	private Camera camera = new Camera();

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	/** setAmbientLight */
	public void a(int r, int g, int b) {
	}

	/** buildAllObjects() */
	public void d() {
	}

	public void renderScene(FrameBuffer buffer) {
	}

	public void draw(FrameBuffer buffer) {
	}
}
