/*
 * Touch callback; SensorSteeringSystem registers one through race.addTouchListener.
 */
package com.belletra.jsbc.play;

import android.view.MotionEvent;

/**
 * 接收触屏事件
 *
 */
public interface TouchListener {

    void onTouch(MotionEvent event);

}
