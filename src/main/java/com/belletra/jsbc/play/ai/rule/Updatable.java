/*
 * Per-tick hook that Rule.tick calls with the frame delta before it runs the actions.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 可更新接口
 * 
 */
public interface Updatable {
    void update(long timestep);
}
