/*
 * Sleeps the calling thread and, if the sleep is interrupted, sets the interrupt flag again.
 */
package com.belletra.f3d.util;

/**
 * 线程工具.
 */
public class ThreadUtil {
    /** 被中断时提前返回并保留中断标志. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
