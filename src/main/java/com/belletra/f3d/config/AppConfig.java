/*
 * Engine settings supplied by the app. By default init just calls apply, and the frame cap
 * defaults to 30 per second.
 */
package com.belletra.f3d.config;

import android.content.Context;

/**
 * 游戏引擎配置.
 */
public interface AppConfig {
    /** 设置引擎参数. */
    void apply(Context context);

    boolean useCompressedTexture();

    boolean useMaterialMipmapSettings();

    int getGlobalTextureMappingMode();

    int getGlobalTextureMipmapMode();

    /** 创建游戏时调用. */
    default void init(Context context) {
        apply(context);
    }

    /** 每秒最多渲染的帧数. */
    default int getMaxFps() {
        return 30;
    }
}
