/*
 * Base scene whose hooks all do nothing until overridden; the game loop and Scene call its public
 * entry points on the GL thread. init runs initWorld, initLights and prepare in that order on the
 * context's World. tick and touch are final wrappers around update and onTouchEvent, and destroy
 * hands off to release. Subclasses register what they create with a and b, and release later
 * undoes the a registrations.
 */
package com.belletra.f3d.scene;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景基类. 生命周期在 GL 线程中运行: init (initWorld, initLights, prepare), 每帧 update,
 * drawBackground, draw; 结束时 destroy (release).
 */
public class RenderContext {
    private final int sceneId;
    private final GameContext gameContext;
    private boolean cameraAutoAdjust = true;
    /** 场景释放时移除的纹理与模型. */
    private final List<String> autoRemoveTextures = new ArrayList<String>();
    private final List<Object3D> autoRemoveObjects = new ArrayList<Object3D>();
    /** 需要复位的模型. */
    private final List<Object3D> autoResetObjects = new ArrayList<Object3D>();

    public RenderContext(int sceneId, GameContext gameContext) {
        this.sceneId = sceneId;
        this.gameContext = gameContext;
    }

    public GameContext getGameContext() {
        return gameContext;
    }

    public void init() {
        World world = gameContext.getWorld();
        initWorld(world);
        initLights(world);
        prepare(world);
    }

    protected void initWorld(World world) {
    }

    protected void initLights(World world) {
    }

    protected void prepare(World world) {
    }

    public void onMessage(int id, Object[] args, World world, FrameBuffer buffer) {
    }

    protected void update(World world, FrameBuffer buffer, long dt) {
    }

    public void drawBackground() {
    }

    public void draw(World world, FrameBuffer buffer, long dt) {
    }

    protected boolean onTouchEvent(MotionEvent event, World world, FrameBuffer buffer) {
        // Returning false reports the touch as not handled; Scene.dispatch ignores the result.
        return false;
    }

    /** 游戏循环每帧调用. */
    public final void tick(World world, FrameBuffer buffer, long dt) {
        update(world, buffer, dt);
    }

    /** 场景管理器交付触摸. */
    public final boolean touch(MotionEvent event, World world, FrameBuffer buffer) {
        return onTouchEvent(event, world, buffer);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        release();
    }

    /** 从 World 和 TextureManager 移除登记的模型与纹理. */
    protected void release() {
        // Objects leave the World before textures are removed, and all three lists are emptied, so
        // a second destroy removes nothing more.
        World world = gameContext.getWorld();
        for (Object3D o : autoRemoveObjects) {
            world.removeObject(o);
        }
        for (String name : autoRemoveTextures) {
            TextureManager.getInstance().removeTexture(name);
        }
        autoRemoveObjects.clear();
        autoRemoveTextures.clear();
        autoResetObjects.clear();
    }

    protected void setCameraAutoAdjust(boolean autoAdjust) {
        cameraAutoAdjust = autoAdjust;
    }

    /** 纹理随场景移除. */
    public void a(String textureName) {
        // Duplicates are kept, so a name added twice is passed to removeTexture twice.
        autoRemoveTextures.add(textureName);
    }

    /** 模型随场景移除. */
    public void a(Object3D object) {
        autoRemoveObjects.add(object);
    }

    public void a(Object3D[] objects) {
        // A null array throws NullPointerException; elements are added in array order.
        for (Object3D o : objects) {
            autoRemoveObjects.add(o);
        }
    }

    /** 模型需要复位. */
    public void b(Object3D object) {
        // Models registered with b are only forgotten by release, never removed from the World.
        autoResetObjects.add(object);
    }
}
