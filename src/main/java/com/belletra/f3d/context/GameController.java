/*
 * Drives the game loop as the GL renderer. onSurfaceChanged builds the FrameBuffer and, the first
 * time only, scene 1. Each onDrawFrame measures dt since the last frame, delivers queued Scene
 * items, updates the scene only while RUNNING, renders, sleeps to the frame cap and asks for the
 * next frame. pause and resume set a volatile state that the GL thread reads, and queue the
 * scene's own hooks through Scene.post so those hooks run on the GL thread.
 */
package com.belletra.f3d.context;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.belletra.f3d.activity.ActivityListener;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.util.ThreadUtil;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏循环: GL 渲染器. 每帧交付排队的消息, 运行中时更新场景, 然后绘制并请求下一帧.
 */
public class GameController implements GLSurfaceView.Renderer {
    public enum GameState {
        RUNNING, PAUSE
    }

    private final Scene scene;
    private GameContext context;
    private volatile GameState state = GameState.RUNNING;
    private volatile ActivityListener listener;
    private boolean ready;
    private long lastTime;
    private long fpsTime;
    private int frames;
    private int fps;

    public GameController(Scene scene) {
        this.scene = scene;
    }

    public void setGameContext(GameContext context) {
        this.context = context;
    }

    public GameState getState() {
        return state;
    }

    /** 暂停: 不再更新场景, 画面继续绘制. */
    public void pause() {
        state = GameState.PAUSE;
        scene.post(new Runnable() {
            public void run() {
                // Runs during a later dispatch, and dispatch only runs items once a current scene
                // exists.
                scene.getCurrent().pause();
            }
        });
    }

    public void resume() {
        state = GameState.RUNNING;
        scene.post(new Runnable() {
            public void run() {
                scene.getCurrent().resume();
            }
        });
        continueGame();
    }

    /** 重新启动帧循环, 不改变暂停状态. */
    public void continueGame() {
        context.getGLView().requestRender();
    }

    public int getFps() {
        return fps;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    /** 创建 FrameBuffer, 第一次时再创建场景. */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // With renderWidth 800 and renderHeight 480, the buffer is 800×480 whatever the surface
        // size.
        if (ConfigFlags.renderWidth > 0 && ConfigFlags.renderHeight > 0) {
            width = ConfigFlags.renderWidth;
            height = ConfigFlags.renderHeight;
        }
        context.setFrameBuffer(new FrameBuffer(width, height));
        if (scene.getCurrent() == null) {
            scene.createScene(1);
        }
        // Resetting lastTime keeps the first dt from covering the gap before the surface was
        // ready.
        lastTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        long dt = now - lastTime;
        lastTime = now;
        World world = context.getWorld();
        FrameBuffer buffer = context.getFrameBuffer();
        // Dispatch comes before tick, so messages and touches are handled before this frame's
        // update.
        scene.dispatch(world, buffer);
        RenderContext current = scene.getCurrent();
        if (current == null) {
            return;
        }
        if (state == GameState.RUNNING) {
            current.tick(world, buffer, dt);
        }
        buffer.clear();
        current.drawBackground();
        world.renderScene(buffer);
        world.draw(buffer);
        current.draw(world, buffer, dt);
        buffer.display();
        countFps(now);
        // onReady fires once, after the first displayed frame. Copying the volatile listener into
        // l keeps the null check and the call on the same object.
        if (!ready) {
            ready = true;
            ActivityListener l = listener;
            if (l != null) {
                l.onReady();
            }
        }
        // With maxFps 30 the budget is 1000 / 30 = 33 ms, so a frame that took 20 ms sleeps 13.
        // getMaxFps must be above zero.
        long rest = 1000 / context.getWindowController().getMaxFps() - (SystemClock.uptimeMillis() - now);
        if (rest > 0) {
            ThreadUtil.sleep(rest);
        }
        context.getGLView().requestRender();
    }

    private void countFps(long now) {
        frames++;
        if (now - fpsTime >= 1000) {
            fps = frames;
            frames = 0;
            fpsTime = now;
        }
    }
}
