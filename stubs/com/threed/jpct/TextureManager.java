// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// one map from names to textures.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final Map<String, Texture> textures = new HashMap<String, Texture>();

	protected TextureManager() {
	}

	public static TextureManager getInstance() {
		return instance;
	}

	/** Adds a texture; a name already taken throws. */
	public void addTexture(String name, Texture texture) {
		if (textures.containsKey(name)) {
			throw new RuntimeException("A texture with the name '" + name + "' has been declared twice!");
		}
		textures.put(name, texture);
	}

	/** addTexture */
	public void a(String name, Texture texture) {
		addTexture(name, texture);
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public void replaceTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	public void removeTexture(String name) {
		textures.remove(name);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	/** flush(): forgets all textures. */
	public void c() {
		textures.clear();
	}

	/** preWarm */
	public void a(FrameBuffer buffer) {
	}

	/** unloads a texture from the graphics memory */
	public void a(String name, FrameBuffer buffer) {
	}
}
