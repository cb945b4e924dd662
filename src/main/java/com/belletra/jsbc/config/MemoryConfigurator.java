/*
 * Sets Console's new-process flag from the device's per-app memory class: 32 or less gives true,
 * anything larger false.
 */
package com.belletra.jsbc.config;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 配置与内存相关的配置
 * 
 * 
 */
public class MemoryConfigurator {

    public void applyMemoryProfile(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        if (memoryClass <= 32) {
            Console.getInstance().setRunGameInNewProcess(true);
        } else {
            Console.getInstance().setRunGameInNewProcess(false);
        }
    }
}
