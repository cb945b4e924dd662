// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// shader class, of which the code only sets the locator (a no-op).
package com.threed.jpct;

public class r {
	/** setShaderLocator */
	public static void a(aj locator) {
	}
}
