/*
 * Public fields shared by effect code. SpeedEffect moves phase through its stages, and FlashEffect
 * reads effectType, where 1 draws nothing, 2 draws red and 3 draws yellow.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * 特效组件.
 */
public class EffectComponent extends Component {
    // 是否开启
    public boolean started;
    // 是否结束效果
    public boolean finished;
    // 是否准备
    public boolean ready;
    // 是否隐藏
    public boolean hidden;
    // 浓度
    public float intensity;
    // 是否持续生效
    public boolean looping;
    // 效果显示偏移
    public int offsetX = 0;
    /**
     * The two offsets start at zero.
     */
    public int offsetY = 0;
    // 最大效果距离
    public float maxDistance = 500.0f;
    // 加速特效的阶段
    public int phase = 0;
    // 计数
    public int count = 0;
    // 倒计时闪烁特效的状态, 默认为1
    public int effectType = 1;

    /**
     * 特效初始化.
     */
    public EffectComponent() {
        super();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.EFFECT;
    }
}
