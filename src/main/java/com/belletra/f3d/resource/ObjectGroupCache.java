/*
 * Loads OBJ files that hold several meshes as an Object3D array and caches the whole array under
 * one name. A repeated name throws before the file is read.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.resource.Res.LoadType;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

public class ObjectGroupCache extends ResourceCache {

	public ObjectGroupCache(Context context) {
		super(context);
	}

	private static Object3D[] readObject3DGroup(InputStream in) {
		// No material stream is given, and the scale of 1.0 keeps the model at its stored size.
		final Object3D[] o3ds = Loader.loadOBJ(in, null, 1.0F);
		for (Object3D o3d : o3ds) {
			o3d.e(false);
			o3d.i();
			o3d.f();
			o3d.E().c();
			// Skipped when Res has not been initialised or has already been released.
			if (Res.resourceManager != null) {
				o3d.a(Res.resourceManager);
			}
		}
		return o3ds;
	};

	private Object3D[] openObject3DGroup(String fName, LoadType lt) {
		DebugLog.log("load object3d group: file: " + fName);
		InputStream in = Res.openStream(context, fName, lt);
		final Object3D[] o3ds = readObject3DGroup(in);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return o3ds;
	}

	private Object3D[] cacheObject3DGroup(String name, String fName,
			LoadType lt) {
		DebugLog.log("load object3d group: " + name);
		if (contains(name)) {
			throw new RuntimeException("已经有一个同名的Object3D group被加载： " + name);
		}
		final Object3D[] o3ds = openObject3DGroup(fName, lt);
		put(name, o3ds);
		return o3ds;
	}

	/**
	 * Always loads and caches. SceneLoader checks contains first so that it can reuse an existing
	 * entry.
	 */
	public Object3D[] getObject3DGroup(String name, String fName) {
		final ResourcePath rp = Res.resolve(fName);
		return cacheObject3DGroup(name, rp.path, rp.loadType);
	}

}
