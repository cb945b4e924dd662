/*
 * Lazy singleton that samples the heap limit and free system memory into public fields when
 * refresh is called. Both fields stay 0 until then.
 */
package com.belletra.f3d.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存快照, 单位 MB.
 */
public class MemoryStats {
    private static MemoryStats instance;
    private Context context;

    /** 应用堆上限. */
    public long heapLimit;
    /** 系统可用内存. */
    public double systemFreeMemory;

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static MemoryStats getInstance() {
        if (instance == null) {
            instance = new MemoryStats();
        }
        return instance;
    }

    public void refresh() {
        // Integer division: a 268435456-byte limit gives 256.
        heapLimit = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // Without init, the system figure is never updated and keeps its last value, which is 0 at
        // first.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            systemFreeMemory = info.availMem / (1024.0 * 1024.0);
        }
    }
}
