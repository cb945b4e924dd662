/*
 * Wraps one coin model cloned from the "gold" resource, keeps the id field in step with the
 * Integer passed to the model's a(), and re-applies a lift of 0.5 plus half the height after each
 * change of scale and on reset.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class GoldCoin {
    private Object3D model;
    private int id;

    /**
     * The lift assumes the model starts at y 0. Example: height 2 gives a lift of 0.5 + 1 = 1.5.
     */
    private GoldCoin(Object3D model, int id) {
        this.model = model;
        this.id = id;

        model.a(Integer.valueOf(id));

        // 金币底部对齐到y=0平面
        model.a(0.0F, 0.5F + getHeight() / 2.0F, 0.0F);
    }

    public static GoldCoin create(float width, int id) {
        // 构建金币
        Object3D model = ModelUtils.cloneAligned((Object3D) Res.object3Ds.get("gold"), true, true);
        model.e(width);

        return new GoldCoin(model, id);
    }

    public float getHeight() {
        return ModelUtils.getHeight(model);
    }

    public void setScale(float width) {
        model.e(width);

        // 金币用户数据ID不变
        model.a(0.0F, -model.u().y, 0.0F);
        // The line above cancels the old lift by subtracting u().y, so this lift, computed from
        // the new height, does not stack across calls.
        model.a(0.0F, 0.5F + getHeight() / 2.0F, 0.0F);
    }

    public void setId(int id) {
        this.id = id;
        model.a(Integer.valueOf(id));
    }

    public void setOffset(int x, int y, float z) {
        model.a(x, y, z);
    }

    public void attachTo(Object3D parent) {
        model.e(parent);
    }

    /**
     * Clears model and id, so getModel returns null afterwards and the other methods would throw.
     */
    public void detach(World world, CollisionListener listener) {
        model.b(listener);
        world.a(model);
        model = null;
        id = 0;
    }

    public Object3D getModel() {
        return model;
    }

    public void reset() {
        setId(100);
        model.C();
        model.D();
        model.a(false);
        model.a(0.0F, 0.5F + getHeight() / 2.0F, 0.0F);
    }
}
