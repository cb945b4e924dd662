/*
 * Layout that watches horizontal touch gestures and turns a fast enough swipe into a page change.
 * The intercept and touch handlers feed every event into one shared VelocityTracker and record the
 * x position on down and up. On up they call handleSwipe, which reports page 1 for a leftward
 * swipe and page 0 for a rightward one. The listener set through setCustomViewChangeListener
 * receives the page.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.view2d.selectcar.OnPageSelectedListener;

public class MyRelativeLayout extends RelativeLayout2
{
	private OnPageSelectedListener changeListener;
	/**
	 * At density 1.5 this is 30 pixels. The one-argument constructor raises it to 50 * density /
	 * 1.5, while the XML constructor keeps this value.
	 */
	private float swipeThreshold = 30 * AppConstants.screenDensity / 1.5f;
	private VelocityTracker velocityTracker;
	float downX;
	float upX;

	public MyRelativeLayout(Context context)
	{
		super(context);
		swipeThreshold = 50 * AppConstants.screenDensity / 1.5f;
	}

	public MyRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private boolean handleSwipe()
	{
		boolean returnValue = true;
		// 检测触屏滑动速度
		final VelocityTracker velocityTracker = this.velocityTracker;
		// Units of 1000 give pixels per second. Below 100 in either direction the method returns
		// false and no page is chosen. A fast but short move returns true without a page change.
		velocityTracker.computeCurrentVelocity(1000);
		float xVelocity = velocityTracker.getXVelocity();
		if (Math.abs(xVelocity) > 100)
		{
			if (downX - upX > swipeThreshold)
			{
				changeListener.onPageSelected(1);
			}
			else if (downX - upX < -swipeThreshold)
			{
				changeListener.onPageSelected(0);
			}
		}
		else
		{
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		boolean returnValue = false;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				// Returning true here takes the up event away from child views.
				returnValue = handleSwipe();
				break;
			default:
				break;
		}
		return returnValue;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		boolean returnValue = true;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				returnValue = handleSwipe();
				break;
			default:
				break;
		}
		return returnValue;
	}

	public void setCustomViewChangeListener(final OnPageSelectedListener customViewChangeListener)
	{
		changeListener = customViewChangeListener;
	}
}
