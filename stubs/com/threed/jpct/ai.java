// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// short name under which the code reaches Primitives.
package com.threed.jpct;

public class ai extends Primitives {
	private ai() {
	}
}
