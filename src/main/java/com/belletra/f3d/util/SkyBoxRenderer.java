/*
 * Keeps the sky model out of the scene World, so rendering the scene never includes it.
 */
package com.belletra.f3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 天空盒: 模型放在单独的 World 中, 先于场景绘制.
 */
public class SkyBoxRenderer implements SkyRenderer {
    private final World skyWorld = new World();
    private final Object3D model;

    public SkyBoxRenderer(Object3D model, String textureName) {
        this.model = model;
        model.b(textureName);
        skyWorld.addObject(model);
    }

    @Override
    public void render(World world, FrameBuffer buffer) {
        // Each frame, the sky camera's back is set from the scene camera's back before the sky is
        // rendered.
        skyWorld.getCamera().setBack(world.getCamera().getBack().g());
        skyWorld.renderScene(buffer);
        skyWorld.draw(buffer);
    }

    @Override
    public void release() {
        skyWorld.removeObject(model);
    }
}
