/*
 * Registers itself as the view's touch listener. For each touch it copies the coordinates and down
 * state into the game context's shared TouchData, then passes the event to the current scene. It
 * also holds a frame-rate cap, taken from the config and changeable later. setGameContext must be
 * called before the first touch, or onTouch dereferences null.
 */
package com.belletra.f3d.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.context.GameContext;

/**
 * 窗口控制: 记录触摸并交给场景 (在 GL 线程处理), 并保存帧率上限.
 */
public class WindowController implements View.OnTouchListener {
    private GameContext context;
    private int maxFps;

    public WindowController(View view, Context context, AppConfig config) {
        view.setOnTouchListener(this);
        maxFps = config.getMaxFps();
    }

    public void setGameContext(GameContext context) {
        this.context = context;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public int getMaxFps() {
        return maxFps;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchData touchData = context.getTouchData();
        touchData.x = event.getX();
        touchData.y = event.getY();
        // Every action except ACTION_UP, including ACTION_CANCEL, marks the pointer as down.
        touchData.down = event.getActionMasked() != MotionEvent.ACTION_UP;
        context.getScene().onTouch(event);
        return true;
    }
}
