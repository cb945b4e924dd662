/*
 * Turns a view about the Y axis with a Camera, moving the angle linearly from fromDegrees to
 * toDegrees. The turn happens around the point (pivot, pivot). initialize must run before the
 * first frame, because applyTransformation uses the Camera it creates.
 */
package com.belletra.jsbc.view2d.luck;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

	private float fromDegrees;
	private float toDegrees;
	private float pivot;
	private float depth;
	private float offsetX;
	private float offsetY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float pivot,
			float depth, float offsetX, float offsetY) {
		super();
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivot = pivot;
		this.depth = depth;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		// For example, going from 270 to 360 at an interpolated time of 0.5 gives 315 degrees.
		final float degrees = fromDegrees + (toDegrees - fromDegrees)
				* interpolatedTime;
		final float pivot = this.pivot;
		final float depth = this.depth;

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Translating by -pivot before the rotation and by +pivot after it centres the turn on
		// (pivot, pivot) instead of the view's top-left corner.
		matrix.preTranslate(-pivot, -pivot);
		matrix.postTranslate(pivot, pivot);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
