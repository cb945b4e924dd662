/*
 * Result of Res.resolve: the path, and how Res.openStream should open it.
 */
package com.belletra.f3d.resource;

import com.belletra.f3d.resource.Res.LoadType;

public class ResourcePath {
	// 路径类型
	public LoadType loadType = LoadType.ASSETS;
	// 路径
	public String path = null;

}
