package com.belletra.gui.customview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in pixels of the 800x480 design screen to the landscape screen of the
 * device.
 */
public final class DisplayScale {

	private static final float DESIGN_WIDTH = 800f;
	private static final float DESIGN_HEIGHT = 480f;

	private DisplayScale() {
	}

	/**
	 * Long side over 800, so the result is the same in portrait and landscape; 1280x720 gives 1.6.
	 */
	public static float scaleX(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/**
	 * Short side over 480; 1280x720 gives 1.5.
	 */
	public static float scaleY(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT;
	}

	/** The uniform scale: the smaller of the two, so that a scaled square fits the screen. */
	public static float getScale(Context context) {
		// For 1280x720 this is min(1.6, 1.5) = 1.5, so 100 becomes 150 in both directions.
		return Math.min(scaleX(context), scaleY(context));
	}

	public static int scaleWidth(Context context, int width) {
		return Math.round(width * scaleX(context));
	}

	public static int scaleHeight(Context context, int height) {
		return Math.round(height * scaleY(context));
	}

	public static int scaleSize(Context context, int size) {
		return Math.round(size * getScale(context));
	}
}
