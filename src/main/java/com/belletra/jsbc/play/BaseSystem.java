/*
 * Base for game components that act only in certain race states: isActiveState accepts just START
 * unless overridden, and onStart, onActivate and onDeactivate are empty hooks for subclasses to
 * fill.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.component.GameComponent;
import com.belletra.f3d.context.GameContext;

/**
 * 用于区分和控制是否激活，只在指定状态下生效的功能模块，通过重写onActivate/onDeactivate
 * 控制激活和非激活的动作
 *
 */
public abstract class BaseSystem extends GameComponent {

    public BaseSystem(GameContext context) {
        super(context);
    }

    protected boolean isActiveState(Race.State state) {
        return state == Race.State.START;
    }
    
    // 启动时调用
    protected void onStart(){
        
    }

    // 激活前操作
    protected void onActivate() {

    }

    // 失效前操作
    protected void onDeactivate() {

    }

}
