package com.belletra.f3d.loader;

import android.content.Context;

/**
 * 创建游戏时的资源预加载; 场景资源由场景自己的 SceneLoader 列表加载, 这里没有要做的.
 */
public class AssetLoader {
    public static void load(Context context) {
    }
}
