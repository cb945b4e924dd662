/*
 * Holds one sky renderer as a singleton built by init from a scene name and a SkyType.
 * Construction loads the file sky/textures/sky_<name>.jpg and registers it under the name "sky".
 * It then builds either a SkyBoxRenderer around the model from Res.object3Ds or a SkyPlaneRenderer
 * with that texture name. render delegates to the renderer; destroy releases it and clears the
 * instance, after which getInstance throws until init runs again.
 */
package com.belletra.jsbc.scene;

import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.SkyBoxRenderer;
import com.belletra.f3d.util.SkyPlaneRenderer;
import com.belletra.f3d.util.SkyRenderer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.al;

/**
 * 天空
 * 
 */
public class Sky {
    private static Sky instance;

    private SkyRenderer renderer;

    private Sky(String sceneId, SkyType type) {
        String skyTextureName = loadSkyTexture(sceneId);
        switch (type) {
        case SKY_BOX:
            renderer = new SkyBoxRenderer(loadSkyModel(), skyTextureName);
            break;
        case SKY_PLANE:
            renderer = new SkyPlaneRenderer(skyTextureName);
            break;
        default:
            break;
        }

    }

    public static Sky getInstance() {
        if (instance == null) {
            throw new RuntimeException("call Sky.createSingleton() first!");
        }
        return instance;
    }

    private String loadSkyTexture(String sceneId) {
        Texture tex = Res.textures.loadTextureFile("sky/textures/sky_" + sceneId + ".jpg", false);
        tex.f(false);
        al.a().a("sky", tex);
        return "sky";
    }

    /**
     * Arguments are ignored while an instance exists; for example, a second init with another
     * scene name keeps the first sky.
     */
    public static void init(String sceneId, SkyType type) {
        if (instance == null) {
            instance = new Sky(sceneId, type);
        }
    }

    private Object3D loadSkyModel() {
        Object3D model = (Object3D) Res.object3Ds.get("sky/models/sky.ser");
        model.C();
        model.D();
        model.a(0f, 2.5f, 0f);
        return model;
    }

    public void render(World world, FrameBuffer frameBuffer) {
        renderer.render(world, frameBuffer);
    }

    public void destroy() {
        renderer.release();
        instance = null;
    }

    public enum SkyType {
        /**
         * 天空盒
         */
        SKY_BOX,
        /**
         * 天空平面图
         */
        SKY_PLANE
    }

}
