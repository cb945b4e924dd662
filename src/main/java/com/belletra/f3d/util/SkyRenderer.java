/*
 * Strategy for drawing the sky, with a release hook for any objects it owns.
 */
package com.belletra.f3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 在场景之前绘制天空.
 */
public interface SkyRenderer {
    void render(World world, FrameBuffer buffer);

    void release();
}
