/*
 * Component that wraps one jPCT Object3D. setModel stores it and derives width, height and length
 * from its bounding box, and the other methods pass movement, rotation and transforms on to that
 * object. It also keeps a name lookup for other Object3D instances. Most methods dereference
 * model, so setModel must be called first.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;

/**
 * 3D模型组件类，每个Model3DComponent必需有一个Model3D数据模型.
 * 控制Model3D的旋转，移动，缩放.
 * 
 */
public final class Model3DComponent extends Component {
    /**
     * width, height and length are computed once in setModel, and setScale does not update them.
     */
    public float width;
    public float height;
    public float length;
    /** 旋转向量值.*/
    public SimpleVector rotation = new SimpleVector();
    private HashMap namedObjects = new HashMap<Object, Object>(4);
    private SimpleVector tempVector;
    private SimpleVector minCorner;
    private Object3D model;

    /** Model3D数据模型*/
    public Object3D getModel() {
        Preconditions.checkNotNull(model);
        return model;
    }

    /**
     * 设置该Model3D的数据模型，并根据包围盒计算宽、高、长.
     * @param newModel 模型数据
     */
    public void setModel(Object3D newModel) {
        this.model = newModel;
        float[] boundingBox = model.E().f();
        // The box array holds a pair for each axis, and each size is the second value minus the
        // first. For example, bounds {-1, 1, 0, 2, -0.5, 0.5} give width 2, height 2 and length 1.
        width = boundingBox[1] - boundingBox[0];
        height = boundingBox[3] - boundingBox[2];
        length = boundingBox[5] - boundingBox[4];
        DebugLog.log("object3d " + model.m() + ", width: " + width);
        DebugLog.log("object3d " + model.m() + ", height: " + height);
        DebugLog.log("object3d " + model.m() + ", length: " + length);
        minCorner = model.J();
        // minCorner and tempVector are created here, so getBoundsCenter fails its null checks
        // until a model is set.
        tempVector = new SimpleVector();
    }

    /**
     * 可以给指定的对象设置名字.
     * 
     * @param object 要设置名字的对象
     * @param name 对象的名字
     */
    public void registerObject(Object3D object, String name) {
        // The first object registered under a name wins, and later registrations with the same
        // name are ignored.
        if (!namedObjects.containsKey(name)) {
            namedObjects.put(name, object);
        }
    }

    public void setScale(float scale) {
        model.c(scale);
    }

    /**
     * 获取模型中心点.
     * 
     * @return Model中心
     */
    public SimpleVector getBoundsCenter() {
        Preconditions.checkNotNull(minCorner);
        Preconditions.checkNotNull(tempVector);

        tempVector.set(minCorner);
        tempVector.b(model.A());
        tempVector.b(model.B());
        // Returns the shared tempVector, which the next call overwrites, so copy it if the value
        // must be kept.
        return tempVector;
    }

    /**
     * 根据名字获取 registerObject 注册过的对象.
     * 
     * @param name 对象名字
     * @return 该对象，如果不存在名字查找的对象，则返回null.
     */
    public Object3D getObject(String name) {
        return (Object3D) namedObjects.get(name);
    }

    /** 获取Model中心位置向量.*/
    public SimpleVector getTranslation() {
        return model.y();
    }

    /** 获取Model方向.*/
    public SimpleVector getOrientation() {
        return model.x();
    }

    @Override
    public void reset() {
        super.reset();
        // Needs a model to be set. Rotation is also zeroed here.
        resetTransform();
        resetPosition();
        rotation.set(0, 0, 0);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.MODEL3D;
    }

    public SimpleVector transformPoint(SimpleVector gamePoint) {
        return model.c(gamePoint);
    }

    public SimpleVector transformVector(SimpleVector globalVector) {
        return model.d(globalVector);
    }

    /**
     * 移动.
     */
    public void translate(SimpleVector translate) {
        model.a(translate);
    }

    public void resetPosition() {
        model.D();
    }

    public void setRotationBounds(SimpleVector rotationCenter, SimpleVector rotationAxis) {
        model.a(rotationCenter, rotationAxis);
    }

    /**
     * 重置变换.
     */
    public void resetTransform() {
        model.C();
    }
}
