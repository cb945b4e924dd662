package com.belletra.gui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView for layouts and code. Where the layout gives it a contentDescription, that word is
 * drawn over the placeholder art, so that a button without a picture can be told apart.
 */
public class ImageView2 extends ImageView {

	public ImageView2(Context context) {
		super(context);
	}

	public ImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLabel(this, canvas);
	}

	/**
	 * Package-private so ImageButton2 can share it. Nothing is drawn when contentDescription is
	 * null. The text is 14 dp and centred.
	 */
	static void drawLabel(View view, Canvas canvas) {
		CharSequence label = view.getContentDescription();
		if (label != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(14 * view.getResources().getDisplayMetrics().density);
			paint.setTextAlign(Paint.Align.CENTER);
			// The baseline at (height - ascent - descent) / 2 centres the glyphs; ascent is
			// negative, so height 100, ascent -13 and descent 3 give 55.
			canvas.drawText(label.toString(), view.getWidth() / 2f,
					(view.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
