/*
 * ImageButton that, after its normal drawing, paints its contentDescription centred on top through
 * ImageView2's shared label routine.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** ImageButton for layouts; draws its contentDescription as ImageView2 does. */
public class ImageButton2 extends ImageButton {

	public ImageButton2(Context context) {
		super(context);
	}

	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The label is drawn after super.onDraw so that it sits above the image.
		ImageView2.drawLabel(this, canvas);
	}
}
