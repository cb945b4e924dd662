/*
 * Abstract base for usable items. create maps type codes 1–5 to subclasses and stamps each with an
 * id from a static counter. init or initMulti stores the owner, target and listener; subclasses
 * then report through notifyListener, which passes their type code. Callers feed time to
 * addElapsed until the subclass's isFinished returns true.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.threed.jpct.SimpleVector;

/**
 * 道具基类
 * 该类包含了各个道具特性的抽象表示.
 */
public abstract class Item {
    // context.
    private GameContext context;
    /**
     * Entity some subclasses build to stand for the item in the world.
     */
    protected Entity source;
    /**
     * Set only by init; initMulti leaves it unchanged.
     */
    protected Entity target;

    // owner.
    protected Entity entity;

    /**
     * 道具id计数器
     */
    private static long nextId;
    private long itemId;

    /**
     * 道具生命周期计时器
     */
    private long elapsedTime;

    /**
     * Per-instance counter, so uniqueName only avoids repeats within one item.
     */
    private int nameCounter;

    /**
     * 道具类型,由子类定义
     */
    protected abstract int getTypeCode();

    private SkillCallback listener;
    private Object userData;

    public static Item[] createArray(final int typeCode,
                                     final GameContext gameContext, final int count) {
        // count must be positive; items[0] is read below.
        Preconditions.checkState(count > 0);
        // The array's runtime type is Item, so it can hold any item type.
        Item[] items = new Item[count];
        for (int i = 0; i < count; i++) {
            items[i] = create(typeCode,
                    gameContext);
            // All items in the array share the first id, yet each create still used one. If nextId
            // was 10 and count is 3, ids 10, 11 and 12 are stamped, all become 10, and nextId ends
            // at 13.
            items[i].setId(items[0].getId());
        }
        return items;
    }

    public static Item create(final int typeCode, final GameContext gameContext) {
        Item item;
        switch (typeCode) {
            /**
             * 陨石导弹
             */
            case 1:
                item = new MeteorMissileSkill(gameContext);
                break;
            /**
             * 地雷
             */
            case 2:
                item = new MineItem(gameContext);
                break;
            /**
             * 护盾
             */
            case 3:
                item = new DurationBuffItem(gameContext);
                break;
            /**
             * 狂风
             */
            case 4:
                item = new WindSkill(gameContext);
                break;
            /**
             * 道具卡
             */
            case 5:
                item = new BuffItem(gameContext);
                break;
            default:
                // Any code outside 1–5 throws.
                throw new RuntimeException("错误的道具类型: " + typeCode);
        }
        // Post-increment: the item gets the current value and the counter moves on.
        item.setId(nextId++);
        return item;
    }

    public final GameContext getContext() {
        Preconditions.checkNotNull(context);
        return context;
    }

    public Entity getTarget() {
        return target;
    }

    /**
     * @return the source
     */
    public final Entity getSource() {
        return source;
    }

    /**
     * 生成一组具有确定前缀的唯一名称
     */
    protected final String uniqueName(final String prefix) {
        return prefix + (nameCounter++);
    }

    /**
     * 初始化道具相关数据
     */
    public void init(final Entity entity, final Entity target,
                     final SkillCallback listener) {
        this.entity = entity;
        this.target = target;
        this.listener = listener;
    }

    /**
     * target is not set here, so a fresh item notifies with a null target.
     */
    public void initMulti(final Entity entity, final Entity[] targets,
                          final SkillCallback listener) {
        this.entity = entity;
        this.listener = listener;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * 更新道具生命周期
     */
    public void addElapsed(long elapsed) {
        elapsedTime += elapsed;
    }

    /**
     * 生命周期是否结束
     */
    public abstract boolean isFinished();

    protected final boolean isNear(Model3DComponent model,
                                   SimpleVector position) {
        SimpleVector campos = model.getBoundsCenter();
        // True when campos.g(position) is below 20.
        return campos.g(position) < 20;
    }

    protected final Object getUserData() {
        return userData;
    }

    protected final void notifyListener() {
        // A null listener is allowed; the event is simply dropped.
        if (listener != null) {
            // The subclass's getTypeCode supplies the event code.
            listener.onEvent(getTypeCode(), entity, target);
        }
    }

    public long getElapsed() {
        return elapsedTime;
    }

    public Item(final GameContext ctx) {
        context = ctx;
    }

    /**
     * @param ID the id to set
     */
    public void setId(long ID) {
        this.itemId = ID;
    }

    public long getId() {
        return itemId;
    }
}
