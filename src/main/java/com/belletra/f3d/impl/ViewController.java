/*
 * Builds the engine objects for one game from a GameSettings. init creates the Scene and the
 * GameController around it. setGameContext then creates the RenderSurface and hands the context to
 * settings, scene and controller. getRenderer returns that controller, and setConfig ignores its
 * argument.
 */
package com.belletra.f3d.impl;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.components.GameEnvironment;
import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.components.RenderSurface;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;

/**
 * 由 GameSettings 建立 SurfaceView, 游戏循环和场景管理器.
 */
public class ViewController implements GameEnvironment {
    private final GameSettings settings;
    private RenderSurface surface;
    private GameController controller;
    private Scene scene;

    public ViewController(GameSettings settings) {
        this.settings = settings;
    }

    /** 需要 setGameContext 之前调用. */
    @Override
    public void init() {
        scene = new Scene(settings);
        controller = new GameController(scene);
    }

    @Override
    public void setGameContext(GameContext context) {
        // Needs the context's Android Context set already. Each call creates a new surface that
        // replaces any earlier one.
        surface = new RenderSurface(context.getContext());
        settings.setContext(context);
        context.setSettings(settings);
        scene.setGameContext(context);
        controller.setGameContext(context);
    }

    @Override
    public void setConfig(AppConfig config) {
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return surface;
    }

    @Override
    public GLSurfaceView.Renderer getRenderer() {
        return controller;
    }

    @Override
    public Scene getSceneManager() {
        return scene;
    }
}
