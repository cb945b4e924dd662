package com.snowfish.cn.ganga.offline.helper;

/**
 * Stand-in for the channel SDK's exit callback (not obtainable).
 */
public interface SFGameExitListener {
    void onGameExit(boolean isExit);
}
