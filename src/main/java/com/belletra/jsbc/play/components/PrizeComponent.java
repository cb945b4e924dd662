/*
 * A single public time value attached to an entity under the PRIZE component type.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * 奖励组件.
 */
public class PrizeComponent extends Component {
    // 时间
    public long time;

    @Override
    public ComponentType getType() {
        return ComponentType.PRIZE;
    }
}
