// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: the
// virtualizer, which would swap meshes out of memory. Does nothing here.
package com.threed.jpct;

import android.content.Context;

public class ao {
	/** cleanUp() */
	public void a() {
	}

	/** setContext */
	public void a(Context context) {
	}
}
