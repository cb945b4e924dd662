/*
 * Static holders shared across a game: the UI-thread Handler, the follow camera, and the
 * SpeedHolder singleton whose slope CameraController reads as its field of view.
 */
package com.belletra.f3d.util;

import android.os.Handler;

import com.belletra.f3d.camera.CameraController;

/**
 * 游戏共用对象: UI 线程的 Handler 与摄像机.
 */
public class CameraHolder {
    /** UI 线程的 Handler, 游戏创建后才有. */
    public static Handler MessageHandler;
    /** 当前比赛的跟随摄像机. */
    public static CameraController followCamera;

    public static void init(Handler handler) {
        MessageHandler = handler;
    }

    public static void release() {
        // Both fields go back to null; SpeedHolder keeps its slope until reset is called.
        MessageHandler = null;
        followCamera = null;
    }

    /** 加速时摄像机视角的斜率 (tan). */
    public static class SpeedHolder {
        private static SpeedHolder instance;
        private float slope;

        public static SpeedHolder getInstance() {
            if (instance == null) {
                instance = new SpeedHolder();
            }
            return instance;
        }

        public static void reset() {
            // Dropping the instance means the next getInstance starts over at slope 0.
            instance = null;
        }

        public float getSlope() {
            return slope;
        }

        public void setSlope(float slope) {
            this.slope = slope;
        }

        public void increaseSlope(float delta) {
            slope += delta;
        }

        public void decreaseSlope(float delta) {
            // There is no clamp: 0.2 minus 0.3 gives -0.1, which CameraController then ignores.
            slope -= delta;
        }
    }
}
