// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a
// texture keeps its size; its drawing options are no-ops.
package com.threed.jpct;

import android.graphics.BitmapFactory;
import java.io.InputStream;

public class Texture {
	private final int width, height;

	/** From image bytes (png, jpg); only the size is read. */
	public Texture(InputStream in, boolean useAlpha) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		width = Math.max(options.outWidth, 0);
		height = Math.max(options.outHeight, 0);
	}

	/** A plain texture of one colour. */
	public Texture(int width, int height, RGBColor color) {
		this.width = width;
		this.height = height;
	}

	/** getWidth() */
	public int a() {
		return width;
	}

	/** getHeight() */
	public int b() {
		return height;
	}

	/** enable4bpp */
	public void a(boolean enable) {
	}

	/** setFiltering */
	public void e(boolean filtering) {
	}

	/** setMipmap */
	public void f(boolean mipmap) {
	}

	/** defaultTo4bpp */
	public static void b(boolean flag) {
	}

	/** defaultToMipmapping */
	public static void c(boolean flag) {
	}

	/** defaultToKeepPixels */
	public static void d(boolean flag) {
	}
}
