package com.belletra.f3d.activity;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.belletra.f3d.components.Scene;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;

/**
 * 游戏的 handler 操作.
 * 
 */
public interface GameHandle {
    /**
     * 获取游戏当前的状态.
     * 
     */
    GameController.GameState getState();

    /** 获取当前游戏环境.*/
    GameContext getGameContext();

    /**
     * 获取游戏显示窗口的SurfaceView.
     */
    GLSurfaceView getSurfaceView();

    /** 游戏显示窗口, 可用来 post 到 UI 线程. */
    View getView();

    /** 获取当前的场景管理器Scene.*/
    Scene getScene();

    /**
     * 设置游戏窗口的相关事件处理器.
     */
    void setListener(ActivityListener listener);
}
