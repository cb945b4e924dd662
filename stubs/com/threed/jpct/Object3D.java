// Stand-in for the jPCT-AE renderer (com.threed.jpct): an object's transform (rotation,
// translation, origin, scale, parents), its Mesh, flags and collision listeners, and the one
// collision query the game makes (the ellipsoid check). Drawing flags are kept as no-ops.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private static int count;

	Mesh mesh;
	private Matrix rotation = new Matrix();
	private final Matrix translation = new Matrix();
	private final SimpleVector origin = new SimpleVector();
	private float scale = 1f;
	private String name = "object" + (++count);
	private Object userObject;
	private boolean visible = true;
	private int collisionMode;
	private final List<CollisionListener> listeners = new ArrayList<CollisionListener>();
	private final List<Object3D> parents = new ArrayList<Object3D>();
	private OcTree ocTree;
	World world;

	protected Object3D(Mesh mesh) {
		this.mesh = mesh;
	}

	/** Copy of src with its transform; the mesh is shared when reuseMesh is set. */
	public Object3D(Object3D src, boolean reuseMesh) {
		this(reuseMesh ? src.mesh : src.mesh.copy());
		rotation.setTo(src.rotation);
		translation.setTo(src.translation);
		origin.set(src.origin);
		scale = src.scale;
		visible = src.visible;
	}

	/** createDummyObj() */
	public static Object3D a() {
		return new Object3D(new Mesh(new float[0], new int[0]));
	}

	/** mergeObjects(a, b): one object holding both raw meshes. */
	public static Object3D a(Object3D a, Object3D b) {
		return new Object3D(Mesh.merge(a.mesh, b.mesh));
	}

	/** cloneObject(): shares the mesh. */
	public Object3D G() {
		return new Object3D(this, true);
	}

	// ---- transform ----

	/** getTranslationMatrix(), live */
	public Matrix A() {
		return translation;
	}

	/** getOriginMatrix() */
	public Matrix B() {
		return Matrix.translation(origin.x, origin.y, origin.z);
	}

	/** getRotationMatrix(), live */
	public Matrix z() {
		return rotation;
	}

	/** setRotationMatrix */
	public void a(Matrix m) {
		rotation = m;
	}

	/** clearRotation */
	public void C() {
		rotation.setIdentity();
	}

	/** clearTranslation */
	public void D() {
		translation.setIdentity();
	}

	/** translate */
	public void a(SimpleVector v) {
		a(v.x, v.y, v.z);
	}

	/** translate */
	public void a(float x, float y, float z) {
		translation.mat[12] += x;
		translation.mat[13] += y;
		translation.mat[14] += z;
	}

	/** getTranslation() */
	public SimpleVector u() {
		return new SimpleVector(translation.mat[12], translation.mat[13], translation.mat[14]);
	}

	/** setOrigin */
	public void g(SimpleVector v) {
		origin.set(v);
	}

	/** getOrigin() */
	public SimpleVector v() {
		return new SimpleVector(origin);
	}

	/** rotateX */
	public void b(float angle) {
		rotation.rotateX(angle);
	}

	/** rotateY */
	public void c(float angle) {
		rotation.c(angle);
	}

	/** rotateZ */
	public void d(float angle) {
		rotation.rotateZ(angle);
	}

	/** rotateAxis */
	public void a(SimpleVector axis, float angle) {
		rotation.rotateAxis(axis.b(), angle);
	}

	/** setOrientation(dir, up): the Z axis points along dir, the Y axis along up. */
	public void a(SimpleVector dir, SimpleVector up) {
		SimpleVector zAxis = dir.b();
		SimpleVector xAxis = up.d(zAxis).b();
		SimpleVector yAxis = zAxis.d(xAxis);
		rotation.setIdentity();
		SimpleVector[] rows = { xAxis, yAxis, zAxis };
		for (int i = 0; i < 3; i++) {
			rotation.set(i, 0, rows[i].x);
			rotation.set(i, 1, rows[i].y);
			rotation.set(i, 2, rows[i].z);
		}
	}

	/** align(other): takes over the other's rotation. */
	public void f(Object3D other) {
		rotation = other.rotation.g();
	}

	/** scale (multiplies) */
	public void e(float factor) {
		scale *= factor;
	}

	/** setScale */
	public void f(float scale) {
		this.scale = scale;
	}

	/** getScale() */
	public float t() {
		return scale;
	}

	/** translateMesh(): moves the (possibly shared) mesh data by translation and origin. */
	public void q() {
		for (int i = 0; i < mesh.vertices.length; i++) {
			mesh.vertices[i] += translation.mat[12 + i % 3] + (i % 3 == 0 ? origin.x : i % 3 == 1 ? origin.y : origin.z);
		}
		mesh.bounds();
	}

	/** The centre of the mesh bounding box, in object space. */
	private SimpleVector center() {
		float[] b = mesh.f();
		return new SimpleVector((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2);
	}

	/**
	 * getTransformedCenter(): the game reads it as the object's place in the world (car distances,
	 * waypoint progress, the start line).
	 */
	public SimpleVector J() {
		return e(new SimpleVector());
	}

	/** getTransformedCenter(toFill) */
	public SimpleVector e(SimpleVector toFill) {
		SimpleVector c = center();
		c.b(worldMatrix());
		toFill.set(c);
		return toFill;
	}

	/** getXAxis() */
	public SimpleVector w() {
		return b(new SimpleVector());
	}

	/** getYAxis() */
	public SimpleVector x() {
		return c(new SimpleVector());
	}

	/** getZAxis(), the forward direction */
	public SimpleVector y() {
		return d(new SimpleVector());
	}

	/** getXAxis(toFill) */
	public SimpleVector b(SimpleVector toFill) {
		return axis(0, toFill);
	}

	/** getYAxis(toFill) */
	public SimpleVector c(SimpleVector toFill) {
		return axis(1, toFill);
	}

	/** getZAxis(toFill) */
	public SimpleVector d(SimpleVector toFill) {
		return axis(2, toFill);
	}

	private SimpleVector axis(int row, SimpleVector toFill) {
		Matrix m = worldMatrix();
		toFill.set(m.get(row, 0), m.get(row, 1), m.get(row, 2));
		return toFill.c(toFill);
	}

	/**
	 * Object space to world space: rotation and scale about the centre, then translation and
	 * origin, then the parents' transforms.
	 */
	Matrix worldMatrix() {
		SimpleVector c = center();
		Matrix m = Matrix.translation(-c.x, -c.y, -c.z);
		m.mul(rotation.mat);
		m.mul(new float[] { scale, 0, 0, 0, 0, scale, 0, 0, 0, 0, scale, 0, 0, 0, 0, 1 });
		m.mul(Matrix.translation(c.x + origin.x, c.y + origin.y, c.z + origin.z).mat);
		m.mul(translation.mat);
		for (Object3D p : parents) {
			m.mul(p.worldMatrix().mat);
		}
		return m;
	}

	SimpleVector[] worldTriangle(int id, Matrix m) {
		SimpleVector[] t = new SimpleVector[3];
		for (int k = 0; k < 3; k++) {
			t[k] = mesh.vertex(mesh.triangles[id * 3 + k]);
			t[k].b(m);
		}
		return t;
	}

	// ---- hierarchy ----

	/** addParent */
	public void e(Object3D parent) {
		if (!parents.contains(parent)) {
			parents.add(parent);
		}
	}

	/** removeParent */
	public void d(Object3D parent) {
		parents.remove(parent);
	}

	/** addChild */
	public void c(Object3D child) {
		child.e(this);
	}

	/** getParents() */
	public Object3D[] k() {
		return parents.toArray(new Object3D[0]);
	}

	private boolean descendsFrom(Object3D o) {
		for (Object3D p : parents) {
			if (p == o || p.descendsFrom(o)) {
				return true;
			}
		}
		return false;
	}

	// ---- identity and flags ----

	/** setName */
	public void a(String name) {
		this.name = name;
	}

	/** getName() */
	public String m() {
		return name;
	}

	/** setUserObject */
	public void a(Object userObject) {
		this.userObject = userObject;
	}

	/** getUserObject() */
	public Object b() {
		return userObject;
	}

	/** setVisibility */
	public void a(boolean visible) {
		this.visible = visible;
	}

	/** getVisibility() */
	public boolean g() {
		return visible;
	}

	/** setCollisionMode: 0 none, 1 others may hit it, 2 it checks itself, 3 both */
	public void a(int mode) {
		collisionMode = mode;
	}

	/** addCollisionListener */
	public void a(CollisionListener listener) {
		listeners.add(listener);
	}

	/** removeCollisionListener */
	public void b(CollisionListener listener) {
		listeners.remove(listener);
	}

	/** getMesh() */
	public Mesh E() {
		return mesh;
	}

	/** getPolygonManager() */
	public PolygonManager F() {
		return new PolygonManager(this);
	}

	/** setOcTree */
	public void a(OcTree tree) {
		ocTree = tree;
	}

	/** getOcTree() */
	public OcTree L() {
		return ocTree;
	}

	// ---- drawing state: nothing is drawn by the stand-in ----

	/** setVirtualizer */
	public void a(ao virtualizer) {
	}

	/** shareCompiledData */
	public void a(Object3D other) {
	}

	/** shareTextureData */
	public void g(Object3D other) {
	}

	/** setTexture */
	public void b(String texture) {
	}

	/** setTransparency */
	public void b(int transparency) {
	}

	/** setSortOffset */
	public void a(float offset) {
	}

	/** setCulling */
	public void c(boolean culling) {
	}

	/** setBillboarding */
	public void d(boolean billboarding) {
	}

	public void e(boolean flag) {
	}

	/** setLighting */
	public void e(int mode) {
	}

	/** build() */
	public void i() {
	}

	/** strip() */
	public void f() {
	}

	/** enableLazyTransformations() */
	public void r() {
	}

	/** disableLazyTransformations() */
	public void s() {
	}

	// ---- collision ----

	/**
	 * checkForCollisionEllipsoid(move, ellipsoid radii, recursion depth): moves an ellipsoid at
	 * this object's transformed centre by move against the triangles of the visible objects of its
	 * world whose collision mode lets others hit them. Every such object it touches has its
	 * listeners called; objects it runs into (and that are still visible after their listeners)
	 * stop the move, whose rest slides along them for up to depth steps. Returns the move that
	 * is left (an equal copy of move when nothing was in the way).
	 */
	public SimpleVector a(SimpleVector move, SimpleVector ellipsoid, int depth) {
		SimpleVector result = new SimpleVector();
		SimpleVector pos = e(new SimpleVector());
		SimpleVector rest = new SimpleVector(move);
		List<Object3D> targets = new ArrayList<Object3D>();
		if (world != null) {
			for (Object3D o : world.objects) {
				if (o != this && o.visible && (o.collisionMode & 1) != 0 && o.mesh.e() > 0 && !o.descendsFrom(this)) {
					targets.add(o);
				}
			}
		}
		List<Object3D> notified = new ArrayList<Object3D>();
		for (int step = 0; step < Math.max(depth, 1); step++) {
			// positions along rest, less than half the ellipsoid apart, so that nothing is jumped
			SimpleVector scaled = new SimpleVector(rest.x / ellipsoid.x, rest.y / ellipsoid.y, rest.z / ellipsoid.z);
			int samples = Math.max(1, (int) Math.ceil(scaled.c() * 2));
			Hit block = null;
			float free = 0, hit = 1;
			for (int k = 1; k <= samples && block == null; k++) {
				free = (k - 1f) / samples;
				hit = (float) k / samples;
				SimpleVector end = along(pos, rest, hit);
				for (Object3D o : targets) {
					Hit h = o.test(pos, end, ellipsoid);
					if (h != null && !notified.contains(o)) {
						notified.add(o);
						d event = new d(o, new Object3D[] { o }, new int[] { h.polygon }, h.contact);
						for (CollisionListener l : new ArrayList<CollisionListener>(o.listeners)) {
							l.collision(event);
						}
					}
					if (h != null && h.approaching && o.visible && (block == null || h.distance < block.distance)) {
						block = h;
					}
				}
			}
			if (block == null) {
				result.k(rest);
				break;
			}
			// the longest part of rest that stays clear of the blocking object
			for (int k = 0; k < 8; k++) {
				float mid = (free + hit) / 2;
				Hit h = block.owner.test(pos, along(pos, rest, mid), ellipsoid);
				if (h != null && h.approaching) {
					hit = mid;
				} else {
					free = mid;
				}
			}
			SimpleVector done = new SimpleVector(rest);
			done.b(free);
			result.k(done);
			pos.k(done);
			rest.b(1 - free);
			float into = rest.e(block.normal);
			if (into < 0) {
				SimpleVector n = new SimpleVector(block.normal);
				n.b(into);
				rest.l(n);
			}
		}
		return result;
	}

	private static final class Hit {
		Object3D owner;
		int polygon;
		float distance;
		boolean approaching;
		SimpleVector contact, normal;
	}

	/** The triangle nearest to the ellipsoid at to, if the ellipsoid touches one there. */
	private Hit test(SimpleVector from, SimpleVector to, SimpleVector r) {
		Matrix m = worldMatrix();
		float[] b = mesh.f();
		float[] box = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 8; i++) {
			SimpleVector c = new SimpleVector(b[i & 1], b[2 + (i >> 1 & 1)], b[4 + (i >> 2 & 1)]);
			c.b(m);
			float[] v = { c.x, c.y, c.z };
			for (int a = 0; a < 3; a++) {
				box[a * 2] = Math.min(box[a * 2], v[a]);
				box[a * 2 + 1] = Math.max(box[a * 2 + 1], v[a]);
			}
		}
		if (to.x + r.x < box[0] || to.x - r.x > box[1] || to.y + r.y < box[2] || to.y - r.y > box[3]
				|| to.z + r.z < box[4] || to.z - r.z > box[5]) {
			return null;
		}
		SimpleVector sFrom = new SimpleVector(from.x / r.x, from.y / r.y, from.z / r.z);
		SimpleVector sTo = new SimpleVector(to.x / r.x, to.y / r.y, to.z / r.z);
		Hit best = null;
		for (int id = 0; id < mesh.e(); id++) {
			SimpleVector[] t = worldTriangle(id, m);
			for (SimpleVector v : t) {
				v.set(v.x / r.x, v.y / r.y, v.z / r.z);
			}
			SimpleVector near = closest(sTo, t[0], t[1], t[2]);
			float dist = near.g(sTo);
			if (dist < 1 && (best == null || dist < best.distance)) {
				best = new Hit();
				best.owner = this;
				best.polygon = id;
				best.distance = dist;
				SimpleVector nearFrom = closest(sFrom, t[0], t[1], t[2]);
				// it runs into the triangle when it comes nearer to it and to its plane (so a flat
				// object under the ellipsoid is touched, not run into, when moving along it)
				SimpleVector plane = t[1].f(t[0]).d(t[2].f(t[0])).b();
				best.approaching = dist < nearFrom.g(sFrom)
						&& Math.abs(sTo.f(t[0]).e(plane)) < Math.abs(sFrom.f(t[0]).e(plane));
				best.contact = new SimpleVector(near.x * r.x, near.y * r.y, near.z * r.z);
				SimpleVector n = sFrom.f(nearFrom);
				best.normal = new SimpleVector(n.x / r.x, n.y / r.y, n.z / r.z).b();
			}
		}
		return best;
	}

	/** The point of triangle abc nearest to p. */
	private static SimpleVector closest(SimpleVector p, SimpleVector a, SimpleVector b, SimpleVector c) {
		SimpleVector ab = b.f(a), ac = c.f(a), ap = p.f(a);
		float d1 = ab.e(ap), d2 = ac.e(ap);
		if (d1 <= 0 && d2 <= 0) {
			return a;
		}
		SimpleVector bp = p.f(b);
		float d3 = ab.e(bp), d4 = ac.e(bp);
		if (d3 >= 0 && d4 <= d3) {
			return b;
		}
		float vc = d1 * d4 - d3 * d2;
		if (vc <= 0 && d1 >= 0 && d3 <= 0) {
			return along(a, ab, d1 / (d1 - d3));
		}
		SimpleVector cp = p.f(c);
		float d5 = ab.e(cp), d6 = ac.e(cp);
		if (d6 >= 0 && d5 <= d6) {
			return c;
		}
		float vb = d5 * d2 - d1 * d6;
		if (vb <= 0 && d2 >= 0 && d6 <= 0) {
			return along(a, ac, d2 / (d2 - d6));
		}
		float va = d3 * d6 - d5 * d4;
		if (va <= 0 && d4 - d3 >= 0 && d5 - d6 >= 0) {
			return along(b, c.f(b), (d4 - d3) / ((d4 - d3) + (d5 - d6)));
		}
		float denom = 1 / (va + vb + vc);
		SimpleVector r = along(a, ab, vb * denom);
		ac.b(vc * denom);
		r.k(ac);
		return r;
	}

	private static SimpleVector along(SimpleVector start, SimpleVector dir, float t) {
		SimpleVector r = new SimpleVector(dir);
		r.b(t);
		r.k(start);
		return r;
	}
}
