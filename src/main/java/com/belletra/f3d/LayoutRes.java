/*
 * Exposes the single int constant woo3d_framework_game_activity; the class holds no other state.
 */
package com.belletra.f3d;

/**
 * @hide
 */
public final class LayoutRes {

	public final static int woo3d_framework_game_activity = 2130903099;

	
	/**
	 * @hide
	 */
	public LayoutRes() {
	}
}
