// Stand-in for the Bones skeletal animation add-on of jPCT-AE (raft.jpct.bones), which no registry serves:
// a quaternion with spherical interpolation.
package raft.jpct.bones;

public class Quaternion implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public float x, y, z, w = 1f;

	public void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/** This becomes the spherical interpolation from q1 (t = 0) to q2 (t = 1), along the shorter arc. */
	public void slerp(Quaternion q1, Quaternion q2, float t) {
		float dot = q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w;
		float sign = dot < 0 ? -1f : 1f;
		dot *= sign;
		float a = 1 - t, b = t * sign;
		if (dot < 0.9995f) {
			double angle = Math.acos(dot), sin = Math.sin(angle);
			a = (float) (Math.sin(a * angle) / sin);
			b = (float) (Math.sin(t * angle) / sin) * sign;
		}
		set(a * q1.x + b * q2.x, a * q1.y + b * q2.y, a * q1.z + b * q2.z, a * q1.w + b * q2.w);
	}
}
