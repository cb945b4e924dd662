/*
 * Forwards each message this Handler receives to the owning GameActivity's handleGameMessage, on
 * the thread of the Looper it was created on.
 */
package com.belletra.f3d.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 游戏事件处理类.
 * 
 */
class ActivityHandler extends Handler {
    final GameActivity activity;

    ActivityHandler(GameActivity activity) {
        this.activity = activity;
    }

    /** 调用 GameActivity 的 handleGameMessage 方法.*/
    @Override
    public void handleMessage(Message msg) {
        activity.handleGameMessage(msg);
    }
}
