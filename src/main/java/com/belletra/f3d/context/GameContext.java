/*
 * Service locator for one game: a plain bag of engine objects that other classes fill in and read
 * back, with no checks on order. Each getter returns null until its matching setter has run. Two
 * members do more than store a value. setWindowController also links the controller back to this
 * context, and getHandler reads the static handler in CameraHolder instead of a field.
 */
package com.belletra.f3d.context;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.components.RenderSurface;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 一个游戏的全部引擎对象.
 */
public class GameContext {
    private AppConfig config;
    private Context androidContext;
    private TouchData touchData;
    private World world;
    private FrameBuffer frameBuffer;
    private RenderSurface surface;
    private Scene scene;
    private GameController controller;
    private GLSurfaceView.Renderer renderer;
    private WindowController windowController;
    private GameSettings settings;

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    /** 应用的 Context. */
    public Context getContext() {
        return androidContext;
    }

    public void setAndroidContext(Context context) {
        this.androidContext = context;
    }

    public TouchData getTouchData() {
        return touchData;
    }

    public void setTouchData(TouchData touchData) {
        this.touchData = touchData;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    /** GL 线程在 surface 大小确定后创建. */
    public FrameBuffer getFrameBuffer() {
        // GameController.onSurfaceChanged replaces this buffer on every size change, so a
        // reference kept from an earlier frame may point at the old buffer.
        return frameBuffer;
    }

    public void setFrameBuffer(FrameBuffer frameBuffer) {
        this.frameBuffer = frameBuffer;
    }

    public GLSurfaceView getGLView() {
        // Returns the surface passed to setSurface, typed as GLSurfaceView. GameController uses it
        // to request frames.
        return surface;
    }

    public void setSurface(RenderSurface surface) {
        this.surface = surface;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public GameController getGameController() {
        return controller;
    }

    public void setController(GameController controller) {
        this.controller = controller;
    }

    public GLSurfaceView.Renderer getRenderer() {
        return renderer;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public WindowController getWindowController() {
        return windowController;
    }

    public void setWindowController(WindowController windowController) {
        this.windowController = windowController;
        // Two-way link: the controller learns about this context at once, so the argument must be
        // non-null.
        windowController.setGameContext(this);
    }

    public GameSettings getSettings() {
        return settings;
    }

    public void setSettings(GameSettings settings) {
        this.settings = settings;
    }

    /** UI 线程的 Handler. */
    public Handler getHandler() {
        // Null until CameraHolder.init and again after CameraHolder.release, so callers must check
        // for null.
        return CameraHolder.MessageHandler;
    }
}
