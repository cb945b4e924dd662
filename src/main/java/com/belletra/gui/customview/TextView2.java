/*
 * Plain TextView subclass with no added behaviour, only the constructors for code and for
 * inflation.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView for layouts and code. */
public class TextView2 extends TextView {

	public TextView2(Context context) {
		super(context);
	}

	public TextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
