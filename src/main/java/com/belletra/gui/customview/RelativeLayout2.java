/*
 * Plain RelativeLayout subclass with no added behaviour, only the constructors for code and for
 * layout inflation.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** RelativeLayout for layouts and code. */
public class RelativeLayout2 extends RelativeLayout {

	public RelativeLayout2(Context context) {
		super(context);
	}

	public RelativeLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
