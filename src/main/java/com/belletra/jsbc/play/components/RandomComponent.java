/*
 * A single public float value attached to an entity under the RANDOM component type.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * 随机组件.
 */
public class RandomComponent extends Component {
    //随机值
    public float value;

    @Override
    public ComponentType getType() {
        return ComponentType.RANDOM;
    }
}
