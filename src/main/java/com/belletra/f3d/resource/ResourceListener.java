package com.belletra.f3d.resource;

import java.util.Map;

/**
 * The type codes are passed to onResourceLoaded as its first argument; the map is reused and
 * cleared by the caller after each call, so listeners must not keep it.
 */
public interface ResourceListener {

	public static final int TEXTURE = 1;
	public static final int OBJECT3D = 2;
	public static final int ANIMATED3D = 3;
	public static final int OBJECT3D_GROUP = 4;

	/**
	 * Called after a resource has been loaded, with the attributes parsed
	 * for it.
	 * 
	 * @param type
	 *            - resource type
	 * @param uiObject
	 *            - the loaded resource
	 * @param attributes
	 *            - parsed attributes
	 */
	public void onResourceLoaded(int type, Object uiObject, Map attributes);

}
