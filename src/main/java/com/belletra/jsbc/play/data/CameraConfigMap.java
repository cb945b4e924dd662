/*
 * Registry of camera settings by name where each name can be added only once; getConfig returns
 * null for a name never added.
 */
package com.belletra.jsbc.play.data;

import java.util.HashMap;

public class CameraConfigMap {
	private HashMap configs = new HashMap(4);

	public CameraSettings getConfig(String name) {
		return (CameraSettings) configs.get(name);
	}

	public void putConfig(String name, CameraSettings config) {
		if (configs.containsKey(name)) {
			throw new RuntimeException("已经有一个同名的CameraConfig了！ : " + name);
		}
		configs.put(name, config);
	}
}
