/*
 * Public drive state and angle of a vehicle, read and written directly by other code, and
 * registered under the CONTROLLER component type.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * 车辆的控制组件.
 */
public class ControllerComponent extends Component {
    // 驱动状态
    public int state = 0;
    // 角度
    public float angle = 0.0f;

    public ControllerComponent() {
        super();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.CONTROLLER;
    }
}
