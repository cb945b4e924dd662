/*
 * Exposes the single int constant woo3d_main; the class holds no other state.
 */
package com.belletra.f3d;

/**
 * @hide
 */
public final class IdRes {
	
	public final static int woo3d_main = 2131428361;


	/**
	 * @hide
	 */
	public IdRes() {
	}

}
