/*
 * Abstract base for entity components. Entity.addComponent calls setOwner, which records the owner
 * and marks the component attached. getComponent then reaches sibling components by type through
 * that owner.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;

/**
 * 组件基类.
 * 一个基本组件都需要知道当前实体是谁，以及有个标记来判断，是否已经附着到了实体上.
 * 
 */
public abstract class Component implements ContextAware {
    private Entity owner;
    private boolean attached;

    /**
     * 获得自定义组件类型（用于标识该Geme组件是什么类型的）,
     * 供Entity类管理组件使用.
     */
    public abstract ComponentType getType();

    /**
     * 重置当前组件.
     */
    public void reset() {
    }

    /**
     * 获取拥有此组件的实体.
     */
    public final Entity getOwner() {
        return owner;
    }

    /**
     * Usable only after setOwner, because before that owner is null and this throws
     * NullPointerException.
     */
    public final Component getComponent(ComponentType type) {
        return getOwner().getComponent(type);
    }

    /**
     * 不能单独的设置 context
     */
    @Override
    public void setGameContext(GameContext context) {
        // Always throws, so a component never holds a context of its own.
        throw new RuntimeException("shouldn't call this!");
    }

    /**
     * 设置当前组件属于哪个实体.
     */
    protected void setOwner(Entity owner) {
        this.owner = owner;
        attached = true;
    }

    public enum ComponentType {
        SCORE,
        BUFF,
        EFFECT,
        PRIZE,
        MODEL3D,
        MOVE,
        WAYPOINT,
        COLLISION,
        CONTROLLER,
        AI,
        RANDOM,
        HANDLER,
        ITEM,
        SKILL
    }
}
