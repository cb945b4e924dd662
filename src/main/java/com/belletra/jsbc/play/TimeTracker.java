/*
 * Holds race timing. startTime is -1 while stopped and a caller-supplied timestamp while running,
 * and totalTime is set from outside rather than computed. The class also carries an ItemUsageData
 * listener and the race stats.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.pk.ItemUsageData;

/**
 * 计时器，记录开始时间和总时间
 */
public class TimeTracker {
    private long startTime = -1;
    private long totalTime;
    private ItemUsageData listener;

    /**
     * The race statistics, cleared on a restart.
     */
    public RaceStats stats = new RaceStats();

    //终止方法
    public void stop() {
        startTime = -1;
    }

    //启动方法
    public void start(long startTime) {
        this.startTime = startTime;
    }

    public void setListener(ItemUsageData listener) {
        this.listener = listener;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTotalTime(long time) {
        this.totalTime = time;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public ItemUsageData getListener() {
        return listener;
    }

}
