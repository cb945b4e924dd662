/*
 * Wraps one skidmark clone that starts hidden. place aligns it with the car object and shows it at
 * the given position shifted by two vectors taken from the mark, scaled by 9*i and -2.5.
 * ExhaustEffect calls it with i set to -1 or 1 for the two sides.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 车轮留印.
 */
class SkidmarkTrail {
    // 车轮留印模型
    Object3D skidmark = ModelUtils.cloneAligned((Object3D) Res.object3Ds.get("car_skidmark"), true, true);

    /**
     * 车轮留印构造.
     */
    public SkidmarkTrail() {
        skidmark.b(255);
        skidmark.a(false);
        skidmark.b(255);
    }

    /**
     * 放置车轮印.
     */
    public void place(int i, Object3D carObject, SimpleVector position) {
        skidmark.f(carObject);

        SimpleVector dir = skidmark.x();
        SimpleVector tmp = skidmark.w();
        // The sign of i sets the side. Pooling in ExhaustEffect relies on each call moving this
        // same object.
        tmp.b(9 * i);
        dir.b(-2.5F);

        SimpleVector pos = new SimpleVector(position);
        pos.k(tmp);
        pos.k(dir);

        pos.l(skidmark.J());
        skidmark.a(pos);
        skidmark.a(true);
    }
}
