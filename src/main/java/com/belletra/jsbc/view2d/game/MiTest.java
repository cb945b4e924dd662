/*
 * A bare SurfaceView subclass: the Context-only constructor serves code, and the AttributeSet one
 * lets a layout XML inflate it.
 */
package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MiTest extends SurfaceView {
	public MiTest(Context context) {
		 super (context);
	}
	
	public MiTest(Context mContext, AttributeSet attrs) {  
        super(mContext, attrs);  
	}
}
