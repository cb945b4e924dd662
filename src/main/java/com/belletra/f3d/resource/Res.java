/*
 * Static holder for the resource caches, the scene loader and listener, and resourceManager, all
 * built together by init and dropped together by release. resolve turns a file name into a path
 * and load type taken from ConfigFlags, and openStream opens that path from assets or from the
 * file system.
 */
package com.belletra.f3d.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.ao;

import java.io.FileInputStream;
import java.io.InputStream;

public class Res {

	// 纹理
	public static TextureCache textures;
	public static Object3DCache object3Ds;
	public static AnimatedCache animated3Ds;
	public static SceneListener sceneListener;
	public static SceneLoader sceneLoader;
	public static ObjectGroupCache object3DGroups;
	public static ao resourceManager;
	private static boolean initialized = false;

	/**
	 * The load type comes only from ConfigFlags.defaultLoadType. For SD the prefix is prepended,
	 * so with prefix P the name "m.ser" becomes P + "m.ser"; for ASSETS the name is kept as given.
	 */
	public static ResourcePath resolve(String fName) {
		LoadType lt = ConfigFlags.defaultLoadType;
		String _path;
		if (lt == LoadType.SD) {
			_path = ConfigFlags.sdPrefix + fName;
		} else {
			_path = fName;
		}
		final ResourcePath rp = new ResourcePath();
		rp.loadType = lt;
		rp.path = _path;
		return rp;
	}

	/**
	 * Callers must close the returned stream. Any failure to open it, such as a missing asset, is
	 * rethrown as a RuntimeException.
	 */
	public static InputStream openStream(Context context, String fName, LoadType lt) {
		DebugLog.log("load file: " + fName + ", load type: " + lt);
		try {
			InputStream in;
			switch (lt) {
			case ASSETS:
				final AssetManager am = context.getResources().getAssets();
				in = am.open(fName);
				break;
			case SD:
				in = new FileInputStream(fName);
				break;
			default:
				in = null;
				break;
			}
			return in;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void release() {
		initialized = false;
		textures = null;
		object3Ds = null;
		object3DGroups = null;
		animated3Ds = null;
		sceneListener = null;
		sceneLoader = null;
		resourceManager.a();
		resourceManager = null;
	}

	/**
	 * Runs only once until release is called; later calls, even with another Context, keep the
	 * existing objects.
	 */
	public static void init(Context context) {
		if (!initialized) {
			textures = new TextureCache(context);
			object3Ds = new Object3DCache(context);
			object3DGroups = new ObjectGroupCache(context);
			animated3Ds = new AnimatedCache(context);
			sceneListener = new SceneListener();
			sceneLoader = new SceneLoader(context);
			resourceManager = new ao();
			resourceManager.a(context.getApplicationContext());
			initialized = true;
		}
	}

	public enum LoadType {
		// 资源文件设置在asset目录下
		ASSETS,
		// 资源文件放置与sd卡
		SD;
	}
}
