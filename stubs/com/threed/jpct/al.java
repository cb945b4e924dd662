// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// short name under which the code reaches TextureManager.
package com.threed.jpct;

public class al extends TextureManager {
	private al() {
	}

	/** TextureManager.getInstance() */
	public static TextureManager a() {
		return TextureManager.getInstance();
	}
}
