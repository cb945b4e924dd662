/*
 * Exposes the single int constant imagebutton2_anim; the class holds no other state.
 */
package com.belletra.f3d;

/** @hide */
public final class AnimRes {

	public final static int imagebutton2_anim = 2130968611;
	
	
	/** @hide */
	public AnimRes() {
	}
}
