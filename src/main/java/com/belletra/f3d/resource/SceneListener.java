/*
 * Passes each resource that SceneLoader reports while a scene file loads to the given
 * RenderContext and its world. Extra calls are chosen by the autoReset and autoRemove attributes.
 */
package com.belletra.f3d.resource;

import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;

import java.util.Map;

public class SceneListener implements ResourceListener {

	private RenderContext scene;
	private int loadedCount = 0;
	
	public SceneListener() {
	}


	/**
	 * The scene and listener are set before load and cleared after it, because the callbacks use
	 * scene. The texture counter then restarts for the next scene.
	 */
	public void loadScene(RenderContext scene, String fName) {
		DebugLog.log("load scene: file: " + fName);
		this.scene = scene;
		Res.sceneLoader.setListener(this);
		Res.sceneLoader.load(fName);
		Res.sceneLoader.setListener(null);
		this.scene = null;
		loadedCount = 0;
	}

	@Override
	public void onResourceLoaded(int type, Object uiObject, Map attributes) {
		Object3D o3d;
		switch (type) {
		case TEXTURE:
			String tex_name = (String) attributes.get("name");
			// Unboxing relies on SceneLoader always putting autoRemove into the map for textures.
			boolean is_autoRemove = (Boolean) attributes.get("autoRemove");
			if (is_autoRemove) {
				scene.a(tex_name);
			}
			// Counts the textures of this scene. With batchSize 4, the 4th, 8th and 12th textures
			// trigger the TextureManager call with the frame buffer, and each time the counter
			// goes back to 0.
			loadedCount++;
			// 限制每次加载纹理的数量
			if (loadedCount == ConfigFlags.batchSize) {
				loadedCount = 0;
				TextureManager.getInstance().a(
						scene.getGameContext().getFrameBuffer());
			}
			break;
		case OBJECT3D:
		case ANIMATED3D:
			o3d = (Object3D) uiObject;
			scene.getGameContext().getWorld().b(o3d);
			boolean needReset = (Boolean) attributes.get("autoReset");
			if (needReset) {
				scene.b(o3d);
			}
			boolean autoRemove = (Boolean) attributes.get("autoRemove");
			if (autoRemove) {
				scene.a(o3d);
			}
			break;
		case OBJECT3D_GROUP:
			Object3D[] o3ds = (Object3D[]) uiObject;
			Preconditions.checkNotNull(o3ds);
			scene.getGameContext().getWorld().a(o3ds);
			autoRemove = (Boolean) attributes.get("autoRemove");
			if (autoRemove) {
				scene.a(o3ds);
			}
			break;
		}
	}
}
