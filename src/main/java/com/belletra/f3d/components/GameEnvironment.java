/*
 * Builds and hands out the view, renderer and scene manager for one game. ViewController needs
 * init before setGameContext.
 */
package com.belletra.f3d.components;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.context.GameContext;

/**
 * 一个游戏的 SurfaceView, 渲染器和场景管理器.
 */
public interface GameEnvironment {
    void init();

    void setGameContext(GameContext context);

    void setConfig(AppConfig config);

    GLSurfaceView getSurfaceView();

    GLSurfaceView.Renderer getRenderer();

    Scene getSceneManager();
}
