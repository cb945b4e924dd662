/*
 * Process-wide holder of display metrics. init must run before getInstance, which otherwise
 * returns null.
 */
package com.belletra.f3d.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数.
 */
public class ScreenInfo {
    private static ScreenInfo instance;
    private final DisplayMetrics metrics;

    private ScreenInfo(Context context) {
        // Density, width and height all come from the metrics read here, so they reflect the
        // context passed to init.
        metrics = context.getResources().getDisplayMetrics();
    }

    public static void init(Context context) {
        instance = new ScreenInfo(context);
    }

    public static ScreenInfo getInstance() {
        return instance;
    }

    public float getDensity() {
        return metrics.density;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
