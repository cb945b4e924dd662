/*
 * Looks the texture up by name every frame and blits it over the whole buffer. It owns nothing, so
 * release is empty.
 */
package com.belletra.f3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * 天空平面: 纹理铺满画面.
 */
public class SkyPlaneRenderer implements SkyRenderer {
    private final String textureName;

    public SkyPlaneRenderer(String textureName) {
        this.textureName = textureName;
    }

    @Override
    public void render(World world, FrameBuffer buffer) {
        Texture texture = TextureManager.getInstance().getTexture(textureName);
        // Source and destination both start at 0,0, and the destination size is the buffer's full
        // width and height.
        buffer.blit(texture, 0, 0, 0, 0, texture.a(), texture.b(), buffer.getWidth(), buffer.getHeight(), -1,
                false);
    }

    @Override
    public void release() {
    }
}
