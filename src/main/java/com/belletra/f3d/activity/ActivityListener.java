package com.belletra.f3d.activity;

/**
 * 抽象游戏中Activity的扩展接口.
 * 
 */
public interface ActivityListener {
    /**
     * 准备就绪后回调函数.
     */
    public void onReady();
}
