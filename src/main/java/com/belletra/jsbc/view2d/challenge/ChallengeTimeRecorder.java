/*
 * Static timers for two network waits: the challenge list load and the PK request. Each mark call
 * stores the current time, and the matching record call takes the end time, logs both and reports
 * the elapsed whole seconds as a bucket label. Start times are shared statics, so a record call
 * without a prior mark measures from 0 or from an older mark.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Context;

import com.belletra.f3d.debug.Logger;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * @brief 记录挑战列表加载时间与PK等待时间并上报
 */
public class ChallengeTimeRecorder {
    private static long listStartTime;
    private static long listEndTime;
    private static long pkStartTime;
    private static long pkEndTime;
    /**
     * Used only for the log line; SimpleDateFormat instances are not thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void markListStart() {
        listStartTime = new Date().getTime();
    }

    public static void recordListLoad(Context context) {

        listEndTime = new Date().getTime();
        reportDuration(context, listStartTime, listEndTime, "加载挑战列表时间");
    }

    private static void reportDuration(Context context, long startTime, long endTime, String key) {
        Logger.log(
                "ChallengeEventRecord",
                "key:" + key + " " + "endTime :" + dateFormat.format(new Date(endTime)) + "  beginTime:"
                        + dateFormat.format(new Date(startTime)));
        // Integer division truncates, e.g. 2999 ms gives 2 and lands in the 2-3 bucket; a span of
        // minus one second or less matches no bucket and leaves desc null.
        int totalTime = (int) ((endTime - startTime) / 1000);
        Map<String, String> desc = null;
        // Buckets are one second wide from 2 to 10 and five seconds wide up to 20, with 20 and
        // above open-ended; the first bucket covers 0 to 2.
        if (totalTime >= 0 && totalTime < 2)
            desc = EventSender.mapOf(key, "0-2秒");
        else if (totalTime >= 2 && totalTime < 3)
            desc = EventSender.mapOf(key, "2-3秒");
        else if (totalTime >= 3 && totalTime < 4)
            desc = EventSender.mapOf(key, "3-4秒");
        else if (totalTime >= 4 && totalTime < 5)
            desc = EventSender.mapOf(key, "4-5秒");
        else if (totalTime >= 5 && totalTime < 6)
            desc = EventSender.mapOf(key, "5-6秒");
        else if (totalTime >= 6 && totalTime < 7)
            desc = EventSender.mapOf(key, "6-7秒");
        else if (totalTime >= 7 && totalTime < 8)
            desc = EventSender.mapOf(key, "7-8秒");
        else if (totalTime >= 8 && totalTime < 9)
            desc = EventSender.mapOf(key, "8-9秒");
        else if (totalTime >= 9 && totalTime < 10)
            desc = EventSender.mapOf(key, "9-10秒");
        else if (totalTime >= 10 && totalTime < 15)
            desc = EventSender.mapOf(key, "10-15秒");
        else if (totalTime >= 15 && totalTime < 20)
            desc = EventSender.mapOf(key, "15-20秒");
        else if (totalTime >= 20)
            desc = EventSender.mapOf(key, "大于20秒");
        Logger.log("ChallengeEventRecord", " and loaddata event....desc:" + desc);
        // Sent even when desc stayed null.
        Report.eventSender.send(context, "联网时间统计", desc);


    }

    public static void markPkStart() {
        pkStartTime = new Date().getTime();
    }

    public static void recordPkWait(Context context) {
        pkEndTime = new Date().getTime();
        reportDuration(context, pkStartTime, pkEndTime, "PK等待时间");
    }
}
