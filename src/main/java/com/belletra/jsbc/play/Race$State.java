package com.belletra.jsbc.play;

/**
 * Race lifecycle. PlayerMovementSystem runs only in START and FINISHING.
 */
public enum Race$State {
   STOP, // 停止
   START, // 游戏开始
   PAUSE, // 暂停
   FINISHING,
   FINISH, // 比赛完全结束
}
