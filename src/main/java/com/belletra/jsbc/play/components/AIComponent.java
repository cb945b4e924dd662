/*
 * Runs a delayed skill use for a computer-controlled racer. setTarget stores a skill index and
 * starts a random countdown, and update counts it down by the elapsed time. When the countdown
 * reaches zero, update sends a SkillContext naming the owner as caster, then clears the target so
 * the skill fires only once per setTarget call. reset clears both the target and the countdown.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.ai.AIAttribute;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.util.GameLauncher;

import java.util.Random;

/**
 * AI组件.
 */
public class AIComponent extends Component {
    // 用于随机使用技能前的延时
    private static final Random random = new Random(System.currentTimeMillis());

    // 是否开启 AI
    private boolean enabled = false;
    // AI属性
    private AIAttribute attribute;
    // 要使用的目标技能
    private int targetId = -1;
    // 计时
    private int delayTimer = -1;

    /**
     * 获取AI属性.
     *
     * @return AI属性
     */
    public AIAttribute getAttribute() {
        return attribute;
    }

    /**
     * 设置目标技能, 随机延时后使用.
     *
     * @param targetId 目标技能
     */
    public void setTarget(int targetId) {
        this.targetId = targetId;
        // The countdown is 0 to 3999 in the units of update's delta. A 0 still fires on the next
        // update, because subtracting any positive delta makes it negative.
        delayTimer = random.nextInt(4000);
    }

    public void update(long delta) {
        // Both checks are needed, because the timer stays negative after firing. For example,
        // setTarget gives 1500 and delta is 16 each frame: the skill fires on the 94th update, and
        // targetId then goes back to -1.
        if (delayTimer >= 0 && targetId != -1) {
            delayTimer -= delta;
            // 延时结束, 发送使用技能的数据
            if (delayTimer <= 0) {
                SkillContext context = new SkillContext();
                context.index = targetId;
                context.caster = getOwner();
                GameLauncher.sendRaceData(context);
                targetId = -1;
            }
        }
    }

    /**
     * 设置AI属性.
     *
     * @param attribute AI属性
     */
    public void setAttribute(AIAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * 开启或结束AI.
     *
     * @param enabled 是否开启AI
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否开启AI.
     *
     * @return 是否开启AI
     */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.AI;
    }

    @Override
    public void reset() {
        targetId = -1;
        delayTimer = -1;
    }
}
