/*
 * Exposes the single int constant jpct_shaders; the class holds no other state.
 */
package com.belletra.f3d;

/**
 * @hide
 */
public final class RawRes {

	public final static int jpct_shaders = 2131034129;
	
	
	public RawRes() {
	}
}
