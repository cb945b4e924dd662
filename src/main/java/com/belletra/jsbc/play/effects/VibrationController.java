/*
 * Vibrates the device when the shared collision component reports a wall or ground hit and the
 * player's vibration setting is on. Each vibration runs as a VibrateTask on a two-thread pool. The
 * vibrating flag keeps at most one task outstanding, and the task clears it when done. shutdown
 * stops the pool.
 */
package com.belletra.jsbc.play.effects;

import android.content.Context;
import android.os.Vibrator;

import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 震动控制.
 */
public class VibrationController {
    // 手机震动相关
    Vibrator vibrator;
    // 是否正在震动
    boolean vibrating;
    // 震动任务
    private Runnable vibrateTask;
    // 执行震动任务的线程池
    private ThreadPoolExecutor executor;
    private ComCollision collision;

    /**
     * 震动控制.
     *
     * @param c       碰撞检测组件
     * @param context 上下文
     */
    public VibrationController(ComCollision c, Context context) {
        collision = c;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrating = false;

        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(3);
        // Two fixed threads with a 3-slot queue. At most one task is ever pending, so the queue
        // does not fill up.
        executor = new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, queue);
        vibrateTask = new VibrateTask(this);
    }

    /**
     * 开始振动.
     */
    private void startVibrate() {
        // Extra collisions while a task is pending are ignored, not queued.
        if (!vibrating) {
            vibrating = true;
            executor.execute(vibrateTask);
        }
    }

    /**
     * 结束震动任务.
     */
    public void shutdown() {
        // After this, a further execute call from startVibrate would be rejected by the executor.
        executor.shutdown();
    }

    /**
     * 更新震动.
     */
    public void onUpdate(long elapsed) {
        // 有碰撞且震动开关为开时，才震动
        if (PlayerInfo.getInfo().isVibEnable) {
            // Only wall and ground hits trigger vibration. The other collision flags are not
            // checked.
            if (collision.hitWall || collision.hitGround) {
                startVibrate();
            }
        }
    }
}
