/*
 * Keeps up to 8 timed buffs in fixed slots on the owning entity. applyBuff either hands a new buff
 * to an existing buff of the same type through readd, or starts it in the first free slot, so
 * buffs added this way stay one per type. update ages every buff by the elapsed time and stops and
 * frees any that run out. reset stops all buffs and empties the slots.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.buff.Buff;

/**
 * buff组件.
 */
public final class BuffComponent extends Component {
    // buff最大数量
    private static final int MaxBuffCount = 8;
    // buff数量
    private int buffCount = 0;
    // buff组
    private Buff[] buffs = new Buff[MaxBuffCount];

    /**
     * 添加一个新的buff.
     *
     * @param buff 要添加的buff
     */
    private void addBuff(Buff buff) {
        // Takes the lowest free slot, so buffs are not kept in arrival order once earlier slots
        // have been freed.
        for (int i = 0; i < MaxBuffCount; i++) {
            if (buffs[i] == null) {
                buffs[i] = buff;
                buffs[i].start(getOwner());
                buffCount++;
                return;
            }
        }

        // This is reached only when all 8 slots are filled.
        throw new RuntimeException("buff超出数量上限, 当前上限：" + MaxBuffCount);
    }

    /**
     * 根据类型寻找buff.
     *
     * @param type buff类型
     * @return buff
     */
    public Buff findBuff(Buff.BuffType type) {
        // Returns the lowest-slot match, which is the only match when buffs come in through
        // applyBuff.
        for (int i = 0; i < MaxBuffCount; i++) {
            if (buffs[i] != null) {
                if (buffs[i].getType() == type) {
                    return buffs[i];
                }
            }
        }

        return null;
    }

    /**
     * 更新buff.
     *
     * @param elapsed 逝去时间
     */
    public void update(long elapsed) {
        // The buff's own update runs after remaining has already been reduced, so it sees the new
        // value.
        if (buffCount > 0) {
            for (int i = 0; i < MaxBuffCount; i++) {
                if (buffs[i] == null) {
                    continue;
                }
                buffs[i].remaining -= elapsed;
                buffs[i].update(elapsed);
                // 没有剩余时间的buff立即停止
                if (buffs[i].remaining <= 0) {
                    // Example: remaining 100 with elapsed 150 gives -50, which is clamped to 0
                    // before stop, and then the slot is freed.
                    buffs[i].remaining = 0;
                    buffs[i].stop(getOwner());
                    buffs[i] = null;
                    buffCount--;
                }
            }
        }
    }

    /**
     * 追加一个新的buff.
     *
     * @param buff 要追加的buff
     */
    public void applyBuff(Buff buff) {
        // 没有找到就新增buff
        Buff toAdd = findBuff(buff.getType());
        if (toAdd == null) {
            // addBuff throws if the type is new and all 8 slots are taken.
            addBuff(buff);
        } else {
            // 有就交给已有的buff处理
            toAdd.readd(buff);
        }
    }

    /**
     * 是否有对应的buff.
     *
     * @param type buff种类
     * @return 是否存在
     */
    public boolean hasBuff(Buff.BuffType type) {
        boolean has = false;
        for (int i = 0; i < MaxBuffCount; i++) {
            if (buffs[i] != null) {
                if (buffs[i].getType() == type) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.BUFF;
    }

    @Override
    public void reset() {
        // free all buff
        for (int i = 0; i < MaxBuffCount; i++) {
            // Each live buff is stopped on the owner before its slot is cleared, just as when it
            // expires in update.
            if (buffs[i] != null) {
                buffs[i].stop(getOwner());
                buffs[i] = null;
            }
        }

        buffCount = 0;
    }
}
