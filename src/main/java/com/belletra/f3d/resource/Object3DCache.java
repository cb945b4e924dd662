/*
 * Reads serialized jPCT objects and either returns them uncached (getObject3D) or stores them by
 * name (loadObject3D), where a repeated name throws. Every object read goes through the same setup
 * in readObject3D.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.resource.Res.LoadType;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

public class Object3DCache extends ResourceCache {

	public Object3DCache(Context context) {
		super(context);
	}

	private static Object3D readObject3D(InputStream in) {
		final Object3D o3d = Loader.loadSerializedObject(in);
		o3d.e(false);
		o3d.i();
		// resourceManager exists only between Res.init and Res.release; outside that span this
		// step is skipped.
		if (Res.resourceManager != null) {
			o3d.a(Res.resourceManager);
		}
		return o3d;
	}

	private Object3D openObject3D(String fName, LoadType lt) {
		DebugLog.log("load object3d: file: " + fName);
		InputStream in = Res.openStream(context, fName, lt);
		final Object3D o3d = readObject3D(in);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return o3d;
	}

	private Object3D cacheObject3D(String name, String fName, LoadType lt) {
		DebugLog.log("load object3d: " + name);
		if (contains(name)) {
			throw new RuntimeException("已经有一个同名的Object3D被加载： " + name);
		}
		final Object3D o3d = openObject3D(fName, lt);
		o3d.a(name);
		put(name, o3d);
		return o3d;
	}

	/**
	 * Reads the file on every call and stores nothing, so the name map and its duplicate check are
	 * not involved.
	 */
	public Object3D getObject3D(String fName) {
		ResourcePath rp = Res.resolve(fName);
		return openObject3D(rp.path, rp.loadType);
	}

	public Object3D loadObject3D(String name, String fName) {
		final ResourcePath rp = Res.resolve(fName);
		return cacheObject3D(name, rp.path, rp.loadType);
	}

	@Override
	public void clear() {
		entries.clear();
	}

	/**
	 * Removes only the map entry; a later loadObject3D with this name reads the file again.
	 */
	public void unloadObject3D(String name) {
		DebugLog.log("unload object3d: " + name);
		remove(name);
	}

}
