/*
 * Moves the entity's Model3DComponent toward target points or along its own orientation, using a
 * time in milliseconds for each call. The speed is a growing progress value, capped at maxSpeed,
 * plus a separate offset. Each step covers (progress + offset) * time / 1000 units. The model
 * component is found when this component is attached, so Model3DComponent must be added to the
 * entity first. reset restores progress, speed and maxSpeed from the values saved by init.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.SimpleVector;

/**
 * 移动组件：主要控制3D模型的速度.
 * <br>
 * 说明：需要先设置Model3DComponent，再设置MoveComponent.<br>
 * 
 * 注意：
 * <li>速度：为 progress + offset 值
 * <li>偏移量(offset)：叠加在 progress 上，共同影响 Model3D 的移动速度. 
 * 
 */

public final class MoveComponent extends Component {
    private SimpleVector velocity = new SimpleVector();
    /**
     * Shared scratch vector. update and moveAlong write their direction into it, retreat writes
     * into it again, and advance returns it, so callers must copy any values they keep.
     */
    private SimpleVector tempVector = new SimpleVector();
    private SimpleVector direction = new SimpleVector();
    public float speed;
    public float maxSpeed;
    public float acceleration;
    public float progress;
    public float timeScale = 1;
    public float drag;
    public int state = 0;
    public float defaultMaxSpeed;
    public float defaultSpeed;

    /** 模型化组件. 必需*/
    private Model3DComponent model;
    /** 是否启用.*/
    private boolean enabled = true;
    /** 速度偏移值.*/
    private float offset;

    @Override
    public ComponentType getType() {
        return ComponentType.MOVE;
    }

    @Override
    protected void setOwner(Entity owner) {
        super.setOwner(owner);
        // This works only because Entity.addComponent calls setOwner after storing the component,
        // so a Model3DComponent added earlier is already visible. Without one, this throws.
        model = (Model3DComponent) getComponent(ComponentType.MODEL3D);
        if (model == null) {
            throw new RuntimeException("Need to add a component of ComModel to this entity to enable ComMove!"
                    + "Entity: " + getOwner().getName());
        }
    }

    /**
     * 初始化 speed, maxSpeed, accleration; 同时也会设置默认值.
     * 
     * @param sp speed
     * @param max 最大值
     * @param acc 加速度
     */
    public void init(float sp, float max, float acc) {
        setSpeed(sp);
        setMaxSpeed(max);
        // reset restores these defaults later.
        defaultMaxSpeed = max;
        defaultSpeed = sp;
        acceleration = acc;
    }

    public void setSpeed(float s) {
        speed = s;
    }

    /**
     * 说明：<br>
     * 1. progress += speed * (time / 1000) <br>
     * 2. progress 将不会大于 maxSpeed.<br>
     * 
     * @param time 移动的时间(ms)
     */
    public void accelerate(long time) {
        // Time is in milliseconds. With speed 2 and time 500, progress grows by 0.001 * 2 * 500 =
        // 1.0 and is then capped at maxSpeed.
        progress += 0.001f * (speed * time);
        if (progress > maxSpeed) {
            progress = maxSpeed;
        }
    }

    /** 按给定向量移动模型.*/
    public void moveBy(SimpleVector moveDir) {
        model.translate(moveDir);
    }

    /**
     * 设置速度偏移值.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    /** 设置移动时的 maxSpeed.*/
    public void setMaxSpeed(float speed) {
        this.maxSpeed = speed;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void decelerate(long time) {
        model.transformVector(tempVector);
        tempVector.b(0.001f * (-progress * time));
        model.translate(tempVector);
    }

    public void setProgress(float speed) {
        this.progress = speed;
    }

    /**
     * 说明：<br>
     * 1.progress中增加累计速度 <br>
     * 2.在 model3D 的方向上移动.
     * 
     * @param move 目标点
     * @param time 移动的时间
     * @return true 已抵达目标点，false未抵达目标点
     */
    public boolean update(SimpleVector move, long time) {
        Preconditions.checkNotNull(move);
        Preconditions.checkNotNull(model);
        SimpleVector modelCenter = model.getBoundsCenter();
        SimpleVector moveDir = tempVector;
        moveDir.set(move);
        moveDir.l(modelCenter);
        SimpleVector dir = model.transformPoint(direction);
        model.setRotationBounds(moveDir, dir);

        accelerate(time);
        // Distance for this step. With progress 4, offset 1 and time 200 it is 0.001 * 5 * 200 =
        // 1.0.
        float move2 = 0.001f * ((progress + offset) * time);
        // When the step is at least the value that moveDir.c() returns, the model moves by the
        // whole moveDir vector and the target counts as reached. Otherwise it takes a partial
        // step.
        if (move2 >= moveDir.c()) {
            moveBy(moveDir);
            return true;
        } else {
            retreat(moveDir, time);
            return false;
        }
    }

    /**
     * 在Model方向上移动.
     * 
     * @param move 目标点
     * @param time 移动的时间
     */
    public void moveAlong(SimpleVector move, long time) {
        Preconditions.checkNotNull(move);
        Preconditions.checkNotNull(model);

        SimpleVector modelCenter = model.getBoundsCenter();
        SimpleVector moveDir = tempVector;
        moveDir.set(move);
        moveDir.l(modelCenter);
        SimpleVector dir = model.transformPoint(direction);
        model.setRotationBounds(moveDir, dir);

        // Same as update but with no arrival check, so it always takes a partial step and never
        // lands exactly on the target.
        accelerate(time);
        retreat(moveDir, time);
    }

    /**
     * 获取当前 Model3D 总速度.
     * 总速度 = progress + offset.
     */
    public float getTotalSpeed() {
        return progress + offset;
    }

    public void retreat(SimpleVector moveDir, long time) {
        moveDir.c(tempVector);
        tempVector.b(0.001f * ((offset + progress) * time));
        model.translate(tempVector);
    }

    public SimpleVector advance(long time) {
        model.transformVector(tempVector);
        tempVector.b(0.001f * ((progress + offset) * time));
        model.translate(tempVector);
        return tempVector;
    }

    public void setVelocity(SimpleVector vel) {
        velocity.set(vel);
    }

    @Override
    public void reset() {
        // offset, acceleration and state keep their current values.
        progress = 0.0f;
        enabled = true;
        maxSpeed = defaultMaxSpeed;
        speed = defaultSpeed;
        velocity.set(0, 0, 0);
    }
}
