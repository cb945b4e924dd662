/*
 * Plain ProgressBar subclass with no added behaviour, only the constructors for code and for
 * layout inflation.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** ProgressBar for layouts and code. */
public class ProgressBar2 extends ProgressBar {

	public ProgressBar2(Context context) {
		super(context);
	}

	public ProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
