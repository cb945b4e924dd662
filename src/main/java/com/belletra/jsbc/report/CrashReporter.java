/*
 * Sends one crash event built from the throwable's type, memory figures from MemoryStats, the Java
 * runtime and the native heap, and session state held by GameTimer. Numbers are turned into
 * strings, mostly coarse ranges or whole megabytes with an M suffix, so reports fall into a few
 * buckets.
 */
package com.belletra.jsbc.report;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.belletra.f3d.util.MemoryStats;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 统计崩溃信息
 */
public class CrashReporter {

    public static void reportCrash(Context context, Throwable exception) {
        //0.确定错误原因
        Map extras;
        // instanceof also matches subclasses; every throwable other than these two is labelled as
        // other.
        if (exception instanceof OutOfMemoryError) {
            extras = EventSender.mapOf("原因", "内存不足");
        } else if (exception instanceof NullPointerException) {
            extras = EventSender.mapOf("原因", "NullPointer");
        } else {
            extras = EventSender.mapOf("原因", "其它");
        }

        //1.最大内存限制
        MemoryStats.init(context);
        MemoryStats.getInstance().refresh();
        // Pattern ####0 with HALF_UP prints whole numbers, e.g. 37.5 becomes 38 and 0.4 becomes 0.
        DecimalFormat df = new DecimalFormat("####0");
        df.setRoundingMode(RoundingMode.HALF_UP);

        // heapLimit is appended as String.valueOf gives it, without the rounding format.
        String heapLimit0 = String.valueOf(MemoryStats.getInstance().heapLimit);
        String heapLimit = new StringBuilder(heapLimit0).append("M").toString();

        // The cast truncates before bucketing, and each lower bound is exclusive: exactly 100
        // lands in 50 - 100M and exactly 10 in <10M.
        int systemFreeMemory0 = (int) MemoryStats.getInstance().systemFreeMemory;
        String systemFreeMemory;
        if (systemFreeMemory0 > 100) {
            systemFreeMemory = ">100M";
        } else if (systemFreeMemory0 > 50) {
            systemFreeMemory = "50 - 100M";
        } else if (systemFreeMemory0 > 25) {
            systemFreeMemory = "25 - 50M";
        } else if (systemFreeMemory0 > 10) {
            systemFreeMemory = "10 - 25M";
        } else {
            systemFreeMemory = "<10M";
        }

        // Used Java heap is total minus free, divided by 1048576 for megabytes, e.g. 64 MB total
        // with 24 MB free gives 40M.
        float javaHeapAllocatedSize0 = Runtime.getRuntime().totalMemory() / 1048576.0F;
        float javaHeapFreeSize0 = Runtime.getRuntime().freeMemory() / 1048576.0F;
        String vmAllocatedSize = df.format(javaHeapAllocatedSize0 - javaHeapFreeSize0);
        String vmAllocatedSize0 = String.valueOf(vmAllocatedSize);
        String vmAllocatedSize1 = new StringBuilder(vmAllocatedSize0).append("M").toString();

        float nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1048576.0F;
        String nativeHeapAllocatedSize0 = df.format(nativeHeapAllocatedSize);
        String nativeHeapAllocatedSize1 = String.valueOf(nativeHeapAllocatedSize0);
        String nativeHeapAllocatedSize2 = new StringBuilder(nativeHeapAllocatedSize1).append("M").toString();

        float resourceSize0 = 0.0f;

        // The sum is rounded once at the end, so it can differ from adding the rounded parts: 40.4
        // + 0 + 25.4 = 65.8 prints 66M, while the parts print 40M and 25M.
        float totalSize = (javaHeapAllocatedSize0 - javaHeapFreeSize0) + resourceSize0 + nativeHeapAllocatedSize;

        String totalSize0 = df.format(totalSize);
        String totalSize1 = String.valueOf(totalSize0);
        String totalSize2 = new StringBuilder(totalSize1).append("M").toString();

        extras.put("系统", Build.VERSION.RELEASE);
        extras.put("内存上限", heapLimit);
        extras.put("系统空闲内存", systemFreeMemory);
        extras.put("app已用VM内存", vmAllocatedSize1);
        extras.put("app已用native内存", nativeHeapAllocatedSize2);
        extras.put("app已用总内存", totalSize2);

        // These values are GameTimer's static state at the moment of the report;
        // getCurrentActivityName also maps known class names to display names.
        extras.put("是否为新玩家", GameTimer.newPlayer);

        extras.put("是否为第一场比赛", GameTimer.firstRace);

        extras.put("崩溃时所在界面", GameTimer.getCurrentActivityName());

        int second = (int) GameTimer.getElapsedSeconds();
        String seconds;
        // Seconds are truncated from the float, and lower bounds are exclusive: 300 s gives 1 -
        // 5分钟, 301 s gives 5 - 10分钟.
        if (second > 30 * 60) {
            seconds = ">30分钟";
        } else if (second > 10 * 60) {
            seconds = "10 - 30分钟";
        } else if (second > 5 * 60) {
            seconds = "5 - 10分钟";
        } else if (second > 60) {
            seconds = "1 - 5分钟";
        } else if (second > 30) {
            seconds = "30秒 - 1分钟";
        } else if (second > 10) {
            seconds = "10 - 30秒 ";
        } else {
            seconds = "<10秒";
        }

        extras.put("本次游戏时长", seconds);

        Report.eventSender.send(context, "游戏崩溃", extras);
    }
}
