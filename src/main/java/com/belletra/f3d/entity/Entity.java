/*
 * Named game object that holds at most one Component per ComponentType in a map, together with an
 * active flag and the GameContext it was created with. Components are looked up by type, and
 * adding one hands this entity to the component as its owner.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Preconditions;

import java.util.HashMap;

/**
 * 定义场景中的实体.
 * 
 */

public final class Entity implements ContextAware {
    private HashMap components = new HashMap(16);
    private String name;
    private boolean active;
    private GameContext context;

    /**
     * Private, so instances are made only through create.
     */
    private Entity(String name, GameContext context) {
        this.name = name;
        this.context = context;
    }

    /**
     * 创建一个新的游戏里的元素实例实体.
     */
    public static Entity create(String entityName, GameContext gameContext) {
        return new Entity(entityName, gameContext);
    }

    /**
     * 获取当前实体的组件.
     * 会根据组件类型自动判断.
     * @param type 组件类型
     * @return 所获取到的组件，有可能为空，并暂时不会做判断.
     */
    public final Component getComponent(Component.ComponentType type) {
        // Returns null when no component of that type was added.
        return (Component) components.get(type);
    }

    @Override
    public final void setGameContext(GameContext context) {
        this.context = context;
    }

    /**
     * 添加组件.
     * 注意：根据ComponentType来判断，如果存在相同的就抛异常.
     * 
     * @param component 组件数据
     */
    public final void addComponent(Component component) {
        Component.ComponentType type = component.getType();
        if (type == null) {
            throw new RuntimeException("组件类型为null! ");
        }
        // Keys are enum values, so each type can appear only once, and adding a second component
        // of the same type throws.
        if (components.containsKey(type)) {
            throw new RuntimeException("已经添加过相同类型的的组件了： " + component.getType());
        }

        components.put(type, component);
        // setOwner runs after the put, so an override such as MoveComponent's can already find
        // components added earlier but not later ones. Add Model3DComponent before MoveComponent.
        component.setOwner(this);
        Preconditions.checkArgument(this.components.size() <= 16);// make sure that the size does not exceed the
                                                                  // maximum
    }

    /**
     * 更改实体的名字.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /** 设置当前实体 是否为活动状态.*/
    public void setActive(boolean active) {
        this.active = active;
    }

    /** 是否为活动状态(默认值：false).*/
    public boolean isActive() {
        return active;
    }

    /** 获得当前个体所在的游戏环境对象.*/
    public final GameContext getContext() {
        return context;
    }

    /** 获取该实体的名字.*/
    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return getName();
    }
}
