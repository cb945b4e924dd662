package com.belletra.jsbc.play;

/**
 * Race modes, read from the loaded track.
 */
public enum Race$RaceType {
   NORMAL, // 普通竞速
   GOLD, // 金币
   ELIMINATE, // 淘汰
   TIMING  // 计时
}
