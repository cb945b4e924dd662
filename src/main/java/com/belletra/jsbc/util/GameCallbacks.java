/*
 * Each method wraps its arguments in a small Runnable and posts it to CameraHolder.MessageHandler,
 * so the matching GameViewManager call runs on the thread that handler serves. Every callback
 * checks GameViewManager.isCreated when it runs and drops the update otherwise, so posting before
 * the 2D views exist has no effect. Callbacks posted without delay run in the order they were
 * posted; postDelayed waits 200 ms first.
 */
package com.belletra.jsbc.util;

import com.belletra.f3d.util.CameraHolder;

/**
 * 用于向View2D发送消息的辅助类
 * 
 */
public class GameCallbacks {

    public static void postRaceIndex(int value) {
        CameraHolder.MessageHandler
                .post(new RaceIndexCallback(value));
    }

    public static void postRoundNumber(int value) {
        CameraHolder.MessageHandler
                .post(new RoundNumberCallback(value));
    }
    
    public static void postRaceMode(int value) {
        CameraHolder.MessageHandler
                .post(new RaceModeCallback(value));
    }
    
    public static void postRoundEvent(int value) {
        CameraHolder.MessageHandler
                .post(new RoundEventCallback(value));
    }
    
    /**
     * Leads to GameViewManager.showRaceView.
     */
    public static void postUpdate() {
        CameraHolder.MessageHandler
                .post(new NoArgCallback());
    }

    /**
     * Arrives at the manager as setProgress(arg1, arg2).
     */
    public static void postFloatInt(float arg1, int arg2) {
        CameraHolder.MessageHandler
                .post(new FloatIntCallback(arg1, arg2));

    }

    public static void postInt(int arg1) {
        CameraHolder.MessageHandler
                .post(new IntCallback(arg1));
    }

    public static void postIntInt(int arg1, int arg2) {
        CameraHolder.MessageHandler
                .post(new IntIntCallback(arg1, arg2));
    }

    public static void postIntLong(int arg1, long arg2) {
        CameraHolder.MessageHandler.post(new IntLongCallback(arg1, arg2));
    }

    public static void postIntBool(int arg1, boolean arg2) {
        CameraHolder.MessageHandler.post(new IntBoolCallback(arg1, arg2));
    }

    public static void postLongInt(long arg1, int arg2) {
        CameraHolder.MessageHandler.post(new LongIntCallback(arg1, arg2));
    }

    public static void postString(String arg1) {
        CameraHolder.MessageHandler.post(new StringCallback(arg1));
    }

    public static void postBoolBool(boolean arg1, boolean arg2) {
        CameraHolder.MessageHandler.post(new BoolBoolCallback(arg1, arg2));
    }

    /**
     * The manager receives param plus one: posting 2 calls onLapChanged(3).
     */
    public static void postIntIncremented(int param) {
        CameraHolder.MessageHandler.post(new IntIncrementCallback(param));
    }

    /**
     * The delay is in milliseconds, so setRaceCount runs at least 200 ms after this call.
     */
    public static void postDelayed(int param) {
        final int DELAY = 200;
        CameraHolder.MessageHandler.postDelayed(new DelayedIntCallback(param), DELAY);
    }

}
