/*
 * Vector helpers on jPCT SimpleVector that create no new vectors.
 */
package com.belletra.f3d.geometry;

import com.threed.jpct.SimpleVector;

/**
 * 向量运算.
 */
public class GeometryUtil {

    /** out = a × b; out 可以是 a 或 b. */
    public static void cross(SimpleVector a, SimpleVector b, SimpleVector out) {
        // All three components are computed before out.set, which is why out may alias an input.
        // For example, (1,0,0)×(0,1,0) gives (0,0,1).
        float x = a.y * b.z - a.z * b.y;
        float y = a.z * b.x - a.x * b.z;
        float z = a.x * b.y - a.y * b.x;
        out.set(x, y, z);
    }

    public static float distanceSquared(SimpleVector a, SimpleVector b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        float dz = a.z - b.z;
        // Skips the square root: the distance from (0,0,0) to (1,2,2) gives 9, not 3.
        return dx * dx + dy * dy + dz * dz;
    }
}
