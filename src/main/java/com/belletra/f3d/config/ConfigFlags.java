/*
 * Process-wide mutable switches that engine classes read directly, such as debug in GameSettings
 * and the render size in GameController.
 */
package com.belletra.f3d.config;

import com.belletra.f3d.resource.Res;

/**
 * 引擎全局开关.
 */
public class ConfigFlags {
    public static boolean debug;
    public static boolean debugLog;
    public static boolean debugMode;
    public static boolean active;
    public static boolean useVertexBuffer;
    public static boolean showFps;
    public static boolean drawBoundingBox;
    public static boolean logFrameTime;
    public static boolean checkGlError;
    public static int textureSelectMode;
    public static int logLevel;
    /** FrameBuffer 大小, 0 表示与屏幕相同. */
    public static int renderWidth;
    public static int renderHeight;
    /** 资源位置, 默认在 assets 下. */
    public static Res.LoadType defaultLoadType = Res.LoadType.ASSETS;
    /** SD 卡资源路径前缀. */
    public static String sdPrefix = "";
    /** 每加载这么多纹理调用一次 preWarm. */
    public static int batchSize = 10;
    public static boolean textureQuality = true;
}
