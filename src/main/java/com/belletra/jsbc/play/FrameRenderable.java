/*
 * Per-frame render hook; RaceSystems implements it and registers through race.addRenderable.
 */
package com.belletra.jsbc.play;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 每帧自行渲染
 *
 */
public interface FrameRenderable {

    void render(World scene, FrameBuffer buffer, long elapsedTimeMillis);

}
