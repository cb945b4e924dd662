/*
 * Gallery subclass that can switch off user dragging and remembers the horizontal midpoint of its
 * content area. Touch and scroll events reach Gallery only while allowScroll is true, and it
 * starts false, so a caller must call setAllowScroll(true) before the user can drag. center is
 * refreshed on every size change, so getCenter returns 0 until the first layout. The rotation and
 * zoom limits are held for callers through their getters and setters.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {
	
	private Camera camera = new Camera();
	private int maxRotationAngle = 30; 
	private int maxZoom = -300;
	private int center;
	private boolean allowScroll;

	
	public GalleryFlow(Context context) {
		super(context);
		// Static transformations are turned on in every constructor so that Gallery asks
		// getChildStaticTransformation about each child as it draws.
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}
	
	/**
	 * 是否允许滑动
	 */
	public boolean isAllowScroll() {
		return allowScroll;
	}

	/**
	 * 获取中间
	 */
	public int getCenter() {
		return center;
	}

	/**
	 * Midpoint of the area inside the padding, measured from the left edge: a width of 500 with
	 * padding 20 left and 30 right gives (500 - 50) / 2 + 20 = 245.
	 */
	public int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		return super.getChildStaticTransformation(child, t);

	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returning false without calling Gallery drops the drag, so the list stays put while
		// scrolling is off.
		return isAllowScroll() ? super.onScroll(e1, e2, distanceX, distanceY) : false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stored here so getCenter is a plain field read; getWidth already reports the new size
		// when this callback runs.
		center = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return allowScroll ? super.onTouchEvent(event) : false;
	}

	/**
	 * 设置是否允许滑动
	 */
	public void setAllowScroll(boolean allowScroll) {
		this.allowScroll = allowScroll;
	}

	/**
	 * 设置最大角度
	 */
	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	/**
	 * 设置最大缩放
	 */
	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}
	
	
}
