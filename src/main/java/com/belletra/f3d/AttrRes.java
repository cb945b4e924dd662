/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.belletra.f3d;

public final class AttrRes {

	/** @hide */
	public AttrRes() {
	}
	
}
