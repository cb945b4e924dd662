/*
 * Queues messages, events, touches and Runnables from any thread, and replays them on the GL
 * thread against the one current RenderContext. Every sender goes through post, which appends
 * under the queue's lock, and dispatch drains the queue once per frame. Model registration goes
 * straight to the context's World.
 */
package com.belletra.f3d.components;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.RenderContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景管理器. 消息与触摸事件从任意线程进入队列, 由 GL 线程按顺序交给当前场景.
 */
public class Scene {
    private final GameSettings settings;
    private GameContext context;
    private RenderContext current;
    /** 元素为 Object[]{Integer id, Object[] args}, MotionEvent 或 Runnable. */
    private final List queue = new ArrayList();

    public Scene(GameSettings settings) {
        this.settings = settings;
    }

    public void setGameContext(GameContext context) {
        this.context = context;
    }

    public RenderContext getCurrent() {
        return current;
    }

    /** 整数消息, 场景收到 {value}. */
    public void sendMessage(int id, int value) {
        post(id, new Object[] { value });
    }

    /** 对象消息, 场景收到 {obj}. */
    public void sendMessage(int id, Object obj) {
        post(id, new Object[] { obj });
    }

    /** 数组消息, 场景收到数组本身 (可为 null). */
    public void sendMessage(int id, Object[] args) {
        post(id, args);
    }

    /** 事件同样排队, 发送方可以在交付前开始等待. */
    public void sendEvent(int id, Object obj) {
        post(id, new Object[] { obj });
    }

    public void onTouch(MotionEvent event) {
        // The event is copied with MotionEvent.obtain because the caller's event may be recycled
        // once the touch callback returns. dispatch recycles the copy after delivering it.
        post(MotionEvent.obtain(event));
    }

    private void post(int id, Object[] args) {
        post(new Object[] { id, args });
    }

    /** 在 GL 线程中执行. */
    public void post(Object item) {
        synchronized (queue) {
            queue.add(item);
        }
    }

    /** GL 线程: 创建并初始化场景. */
    public void createScene(int id) {
        // The new scene replaces current without destroying the old one, so call destroy first
        // when switching scenes.
        current = settings.createScene(id);
        current.init();
    }

    /** GL 线程: 按发送顺序交付排队的消息与触摸事件; 场景创建前保留在队列中. */
    public void dispatch(World world, FrameBuffer buffer) {
        if (current == null) {
            return;
        }
        Object[] pending;
        // The queue is copied and cleared under the lock and the items run outside it, so handlers
        // can post new items without blocking. Those new items wait for the next frame.
        synchronized (queue) {
            pending = queue.toArray();
            queue.clear();
        }
        for (Object item : pending) {
            if (item instanceof Runnable) {
                ((Runnable) item).run();
            } else if (item instanceof MotionEvent) {
                current.touch((MotionEvent) item, world, buffer);
                ((MotionEvent) item).recycle();
            } else {
                // Anything that is neither a Runnable nor a MotionEvent is taken as {Integer id,
                // Object[] args}. For example, sendMessage(3, 7) arrives as onMessage(3, {7}).
                Object[] message = (Object[]) item;
                current.onMessage((Integer) message[0], (Object[]) message[1], world, buffer);
            }
        }
    }

    public void registerModel(Object3D model) {
        // Needs setGameContext first; the model goes into the context's shared World.
        context.getWorld().addObject(model);
    }

    public void unregisterModel(Object3D model) {
        context.getWorld().removeObject(model);
    }

    /** 销毁当前场景. */
    public void destroy() {
        if (current != null) {
            current.destroy();
            current = null;
        }
    }
}
