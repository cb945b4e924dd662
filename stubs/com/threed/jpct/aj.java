// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// shader locator over a raw resource. The stand-in draws nothing, so it holds nothing.
package com.threed.jpct;

import android.content.res.Resources;

public class aj {
	public aj(Resources resources, int rawId) {
	}
}
