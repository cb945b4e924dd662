/*
 * Base for the name-keyed caches: a raw HashMap from name to loaded object, plus the Context that
 * subclasses need to open files.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class ResourceCache {

	
	protected final Context context;
	protected Map entries;

	/**
	 * @param context
	 *            - the Android Context
	 */

	public ResourceCache(Context context) {
		entries = new HashMap(128);
		this.context = context;
	}

	public void clear() {
		entries.clear();
	}

	/**
	 * Overwrites any existing entry; the duplicate checks live in the subclasses' cache methods.
	 */
	public final void put(String name, Object attributes) {
		entries.put(name, attributes);
	}

	public boolean contains(String name) {
		return entries.containsKey(name);
	}

	public Object get(String name) {
		return entries.get(name);
	}

	protected final void remove(String name) {
		entries.remove(name);
	}

}
