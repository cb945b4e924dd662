/*
 * Adapter that exposes one game to its host. State and listener go to the GameController held by
 * the GameContext, while view and scene come from the GameEnvironment. getSurfaceView and getView
 * return the same surface.
 */
package com.belletra.f3d.impl;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.belletra.f3d.activity.ActivityListener;
import com.belletra.f3d.activity.GameHandle;
import com.belletra.f3d.components.GameEnvironment;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;

/**
 * GameHandle 的实现.
 */
public class GameHostImpl implements GameHandle {
    private final GameContext context;
    private final GameEnvironment environment;

    public GameHostImpl(GameContext context, GameEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    @Override
    public GameController.GameState getState() {
        // Reads the controller's volatile state, so any thread sees the latest pause or resume.
        return context.getGameController().getState();
    }

    @Override
    public GameContext getGameContext() {
        return context;
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return environment.getSurfaceView();
    }

    @Override
    public View getView() {
        return environment.getSurfaceView();
    }

    @Override
    public Scene getScene() {
        return environment.getSceneManager();
    }

    @Override
    public void setListener(ActivityListener listener) {
        // The listener's onReady fires once, after the controller's first displayed frame.
        context.getGameController().setListener(listener);
    }
}
