// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// short name under which the code reaches Config (i.n is Config.n).
package com.threed.jpct;

public class i extends Config {
	private i() {
	}
}
