/*
 * Holds one entity's collision state: hit flags, offset and contact vectors, and a size computed
 * from a 3D object. resetCollision zeroes the vectors and clears all six flags. check picks the
 * size shape: ELLIPSOID fills halfExtents, and SPHERICAL fills radius. Each size method reads a
 * six-float array from the object and treats entries 0-1, 2-3 and 4-5 as min/max pairs, one pair
 * per axis.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 碰撞检测组件.
 */
public class ComCollision extends Component {
    // 半径
    public float radius;

    // 是否碰撞到敌方
    public boolean hitEnemy;
    // 是否碰撞到障碍物
    public boolean hitObstacle;
    // 碰撞偏移
    public SimpleVector offset;
    // 接触点
    public SimpleVector contactPoint;
    // 半宽
    public SimpleVector halfExtents;
    // 是否碰撞到墙体
    public boolean hitWall = false;
    // 是否碰撞到地面
    public boolean hitGround = false;
    // 是否碰到天花板
    public boolean hitCeiling = false;
    // 目标碰撞
    public boolean hitTarget = false;

    /**
     * The three vectors are created once and then changed in place, which is why resetCollision
     * uses set and does not replace them.
     */
    public ComCollision() {
        halfExtents = new SimpleVector();
        offset = new SimpleVector();
        contactPoint = new SimpleVector();
    }

    /**
     * 计算块半宽，长宽高各加1个单位.
     *
     * @param obj3d 3D对象
     */
    private void computeBoxExtents(Object3D obj3d) {
        float[] bbCoords = obj3d.E().f();
        float x = bbCoords[1] - bbCoords[0];
        float y = bbCoords[3] - bbCoords[2];
        float z = bbCoords[5] - bbCoords[4];
        // Example: spans of 40, 20 and 60 give halfExtents of 21, 11 and 31.
        halfExtents.x = (x / 2.0F + 1);
        halfExtents.y = (y / 2.0F + 1.0F);
        halfExtents.z = (z / 2.0F + 1.0F);
    }

    /**
     * 计算球半径.
     *
     * @param obj3d 3D对象
     */
    private void computeSphereRadius(Object3D obj3d) {
        float[] bbCoords = obj3d.E().f();
        float x = bbCoords[1] - bbCoords[0];
        float y = bbCoords[3] - bbCoords[2];
        float z = bbCoords[5] - bbCoords[4];

        // Takes the largest of the three spans. With spans of 40, 20 and 60, radius becomes 30.
        float r = x;
        if (y > r) {
            r = y;
        }
        if (z > r) {
            r = z;
        }
        radius = (r * 0.5f);
    }

    /**
     * 碰撞重置.
     */
    public void resetCollision() {
        // Only the flags and the offset and contact vectors are cleared. halfExtents and radius
        // keep their last computed values.
        offset.set(0.0F, 0.0F, 0.0F);
        contactPoint.set(0.0F, 0.0F, 0.0F);
        hitEnemy = false;
        hitObstacle = false;
        hitTarget = false;
        hitWall = false;
        hitCeiling = false;
        hitGround = false;
    }

    /**
     * 碰撞检查.
     *
     * @param obj3d 3D对象
     * @param type  碰撞检测类型
     */
    public void check(Object3D obj3d, CollisionCheckType type) {
        // Each call recomputes the size from the object's current array. The other shape's value
        // is left unchanged.
        switch (type) {
            case ELLIPSOID:
                computeBoxExtents(obj3d);
                break;
            case SPHERICAL:
                computeSphereRadius(obj3d);
                break;
            default:
                break;
        }
    }

    @Override
    public ComponentType getType() {
        return ComponentType.COLLISION;
    }

    /**
     * 碰撞检测类型.
     */
    public enum CollisionCheckType {
        // 椭球碰撞范围
        ELLIPSOID,
        // 球形碰撞范围
        SPHERICAL
    }
}
