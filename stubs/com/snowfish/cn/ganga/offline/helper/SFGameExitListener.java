/*
 * Stand-in for the channel SDK's exit callback (not obtainable).
 */
package com.snowfish.cn.ganga.offline.helper;

public interface SFGameExitListener {
    void onGameExit(boolean isExit);
}
