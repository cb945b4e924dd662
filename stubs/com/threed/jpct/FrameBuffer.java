// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a
// frame buffer of a given size. Clearing, blitting and display draw nothing.
package com.threed.jpct;

public class FrameBuffer {
	private final int width, height;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void clear() {
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int srcWidth, int srcHeight,
			int destWidth, int destHeight, int transValue, boolean additive) {
	}

	/**
	 * Unlike jPCT-AE, whose display() puts the rendered frame on screen, this shows nothing.
	 */
	public void display() {
	}
}
