/*
 * Loads textures from files and keeps them in jPCT's TextureManager singleton rather than the
 * inherited map; contains, get and clear are overridden to work on TextureManager. Named loads
 * register a texture or replace the one under that name, while loadTextureFile returns a texture
 * that is not registered.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.resource.Res.LoadType;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;

public class TextureCache extends ResourceCache {

	public TextureCache(Context context) {
		super(context);
	}

	/**
	 * Reads the image from the stream and applies the global ConfigFlags.textureQuality to every
	 * texture.
	 */
	private Texture createTexture(InputStream in, boolean alpha) {
		final Texture texture = new Texture(in, alpha);
		// 如果不是正方形纹理，则不开启Mip,mipmap
		if (texture.a() != texture.b()) {
			texture.f(false);
		}
		// 纹理质量
		texture.e(ConfigFlags.textureQuality);
		return texture;
	}

	private Texture readTexture(String fName, LoadType lt, boolean alpha) {
		InputStream in = Res.openStream(context, fName, lt);
		final Texture texture = createTexture(in, alpha);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return texture;
	}

	/**
	 * No duplicate check: a name already in TextureManager has its texture replaced.
	 */
	private Texture cacheTexture(String name, String fName, LoadType lt,
			boolean alpha) {
		Texture t = readTexture(fName, lt, alpha);
		registerTexture(t, name);
		return t;
	}

	@SuppressWarnings("unchecked")
	private static void registerTexture(Texture t, String name) {
		final TextureManager tm = TextureManager.getInstance();
		 // 根据名字替换纹理
		if (tm.containsTexture(name)) {
			tm.replaceTexture(name, t);
			DebugLog.log("relpace texture: " + name);
		} else {
			tm.addTexture(name, t);
			DebugLog.log("add new texture: " + name);
		}
	}

	public Texture getTexture(String name) {
		return TextureManager.getInstance().getTexture(name);
	}

	public Texture loadTextureNamed(String name, String fName, boolean alpha) {
		final ResourcePath rp = Res.resolve(fName);
		return cacheTexture(name, rp.path, rp.loadType, alpha);
	}

	/**
	 * Returns a texture that is not registered, so contains and get on this cache cannot return
	 * it.
	 */
	public Texture loadTextureFile(String fName, boolean alpha) {
		final ResourcePath rp = Res.resolve(fName);
		return readTexture(rp.path, rp.loadType, alpha);
	}

	/**
	 * Clears TextureManager rather than the inherited map.
	 */
	@Override
	public void clear() {
		TextureManager.getInstance().c();

	}

	public void addFrameBuffer(String name, FrameBuffer buffer) {
		TextureManager.getInstance().a(name, buffer);
	}

	@Override
	public boolean contains(String name) {
		return TextureManager.getInstance().containsTexture(name);
	}

	@Override
	public Object get(String name) {
		return getTexture(name);
	}

}
