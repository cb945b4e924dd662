/*
 * Abstract scene factory for one game that also keeps the GameContext given to it.
 * Scene.createScene calls createScene and then runs init on the result.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.RenderContext;

/**
 * 游戏设置与场景工厂.
 */
public abstract class GameSettings {
    private GameContext context;

    /** 在 GL 线程中创建场景. */
    public abstract RenderContext createScene(int id);

    public GameContext getContext() {
        return context;
    }

    public void setContext(GameContext context) {
        this.context = context;
    }

    /** 触摸比赛画面可暂停 (调试用). */
    public boolean isTouchDebug() {
        return ConfigFlags.debug;
    }
}
