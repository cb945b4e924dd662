/*
 * Loads skeletal models from Bones group files and keeps them by name in the inherited map.
 * getAnimated3D resolves the file through Res, cacheAnimated3D refuses a name already present,
 * openAnimated3D opens the stream, and readAnimatedGroup deserializes and prepares every model in
 * the group. A single Animated3D obtained from that group is then returned and stored.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.resource.Res.LoadType;
import com.belletra.f3d.debug.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;
import raft.jpct.bones.BonesIO;

public class AnimatedCache extends ResourceCache {

	public AnimatedCache(Context context) {
		super(context);
	}

	private Animated3D openAnimated3D(String fName, LoadType lt) {
		DebugLog.log("load animated3D:  file: " + fName);
		InputStream in = Res.openStream(context, fName, lt);
		AnimatedGroup group = readAnimatedGroup(in);
		final Animated3D a3d = group.a(0);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return a3d;
	}

	/**
	 * A repeated name throws before the file is opened, so reloading a name needs unloadAnimated3D
	 * first.
	 */
	private Animated3D cacheAnimated3D(String name, String fName, LoadType lt) {
		DebugLog.log("load animated3D: " + name + ", file: " + fName);
		if (contains(name)) {
			throw new RuntimeException("已经加载了同名的Animated3D: " + name);
		}
		final Animated3D a3d = openAnimated3D(fName, lt);
		put(name, a3d);
		return a3d;
	}

	/**
	 * Deserialization failures are rethrown as unchecked RuntimeExceptions, and the same three
	 * calls run on every Animated3D in the group.
	 */
	private static AnimatedGroup readAnimatedGroup(InputStream in) {
		try {
			AnimatedGroup group = BonesIO.loadGroup(in);
			Iterator<Animated3D> iter = group.iterator();
			while (iter.hasNext()) {
				Animated3D animated3d = iter.next();
				animated3d.i();
				animated3d.f();
				group.a().c(animated3d);
			}
			return group;
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(
					"can't open the bones file: assets/" + e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Class not found!");
		}
	}

	/**
	 * Always reads the file. SceneLoader checks contains first, so it only reaches this method for
	 * a new name.
	 */
	public Animated3D getAnimated3D(String name, String fName) {
		final ResourcePath rp = Res.resolve(fName);
		return cacheAnimated3D(name, rp.path, rp.loadType);
	}

	public void unloadAnimated3D(String name) {
		DebugLog.log("unload animated3D: " + name);
		remove(name);
	}

}
