/*
 * Shows car pages side by side in one horizontal strip and pages through them by scrolling the
 * group itself rather than moving its children. Touches are read in onInterceptTouchEvent: moves
 * scroll the strip directly, and lifting the finger either flings to a neighbouring page or snaps
 * to the nearest one. Both outcomes go through scrollToPage, which starts a Scroller animation
 * that computeScroll drives frame by frame, updates currentPage and notifies the
 * OnPageSelectedListener. onMeasure uses currentPage to set the scroll offset.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.jsbc.constant.AppConstants;

public class CarPager extends ViewGroup {

	// 触摸状态
	private static final class TouchState {
		static final int IDLE = 0;
		static final int SCROLLING = 1;
	}

	// 判定为滑动的最小距离，按屏幕密度缩放
	private final float touchSlop = 15.0f * getContext().getResources().getDisplayMetrics().density / 1.5f;
	private Context context ;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Becomes SCROLLING once a move goes past touchSlop and returns to IDLE on ACTION_UP, where it
	 * decides whether the gesture is taken from the children.
	 */
	private int touchState = TouchState.IDLE;
	private float lastX;
	private float lastY;
	private final float screenWidth;
	/**
	 * Changed only by the constructor and scrollToPage, never by dragging, so it holds the last
	 * page that was requested.
	 */
	private int currentPage;
	private int childMargin; // 右侧留白，布局时乘以屏幕缩放比例
	private OnPageSelectedListener pageListener;


	public CarPager(Context context, int margin, int position) {
		super(context);
		this.context = context;
		childMargin = margin;
		screenWidth = AppConstants.screenWidth; // 手机宽度
		currentPage = position; // 显示的car id
		scroller = new Scroller(context);
	}

	/**
	 * Plain Euclidean distance, compared against touchSlop to tell a drag from a tap.
	 */
	private float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * 使画面回到当前显示的占满主要位置的这一页。
	 */
	private void snapToNearestPage() {
		// Adding half a width rounds to the nearest page. With width 1000, scrollX 1499 gives page
		// 1 and scrollX 1500 gives page 2.
		int whichPage = (getScrollX() + getWidth() / 2) / getWidth();
		scrollToPage(whichPage);
	}

	/**
	 * 当前正在显示的页是否可以在dis方向移动
	 * 
	 * @param dis
	 *            - 正数表示向右移动
	 * @return 是否可以移动
	 */
	private boolean canScrollBy(int dis) {
		// 1. 若当前占满主要位置的这一页是第0页，并且要向左移动，则不可以。
		// 2. 若当前占满主要位置的这一页是最后一页，并且要向右移动，则不可以。
		// 否则皆可以。
		return !(
				(getScrollX() <= 0 && dis < 0) // 1
				|| (getScrollX() >= (getChildCount() - 1) * getWidth() && dis > 0) // 2
				);
	}

	/**
	 * AT_MOST uses the first car drawable's intrinsic height, scaled through DisplayScale. EXACTLY
	 * and UNSPECIFIED both take the spec size as given.
	 */
	private int measureHeight(int height) {
		int heightSpecMode = MeasureSpec.getMode(height);
		int heightSpecSize = MeasureSpec.getSize(height);
		if (heightSpecMode == MeasureSpec.AT_MOST) {
			Drawable draw = getResources().getDrawable(R.drawable.select_car_car1);
			height = draw.getIntrinsicHeight();
			height = DisplayScale.scaleHeight(getContext(), height);
		} else {
			height = heightSpecSize;
		}
		return height;
	}

	/**
	 * Same rule as measureHeight, except that the intrinsic width is returned without scaling.
	 */
	private int measureWidth(int width) {
		int widthSpecMode = MeasureSpec.getMode(width);
		int widthSpecSize = MeasureSpec.getSize(width);
		if (widthSpecMode == MeasureSpec.AT_MOST) {

			Drawable draw = getResources().getDrawable(R.drawable.select_car_car1);
			width = draw.getIntrinsicWidth();
		} else {
			width = widthSpecSize;
		}
		return width;
	}

	/**
	 * 滚到第几页
	 * 
	 * @param pageIndex
	 */
	public void scrollToPage(int pageIndex) {
		// Clamps the index to the child range. With no children, min gives -1 and max raises it to
		// 0.
		pageIndex = Math.max(0, Math.min(pageIndex, getChildCount() - 1));
		// When the strip already sits at the target offset, nothing happens: currentPage and the
		// listener are left untouched.
		if (getScrollX() != pageIndex * getWidth()) {
			int delta = pageIndex * getWidth() - getScrollX();
			int duration = 800;
			// Duration grows with distance, 800 ms per full screen width. Moving 540 px on a 1080
			// px screen takes 540 * 800 / 1080 = 400 ms.
			duration = Math.abs(delta * duration / AppConstants.screenWidth);
			scroller.startScroll(getScrollX(), 0, delta, 0, duration);
			currentPage = pageIndex;
			invalidate();
			if (pageListener != null) {
				// The listener fires as the animation starts, not when it finishes.
				pageListener.onPageSelected(currentPage);
			}
		}
	}

	public void setPageListener(OnPageSelectedListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation ends, which stops the
		// postInvalidate loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean handled = false;
		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A tracker is obtained only when none exists, and only a freshly obtained one records
			// this DOWN event.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}

			// A touch during an animation stops it in place, so the drag continues from the
			// current offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();

			}
			lastX = x;
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int velocity = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				// Units of 1000 give pixels per second. Positive X velocity means the finger moves
				// right, toward earlier pages.
				velocityTracker.computeCurrentVelocity(1000);
				velocity = (int) velocityTracker.getXVelocity();
			}

			// 判定速度是朝前还是朝后，若大于某一速度，则滑动到相应页面
			if (velocity > 300 && currentPage > 0) {
				// The move is counted from currentPage, not from the dragged offset, so a fast
				// drag across several pages still lands only one page from the last requested one.
				scrollToPage(currentPage - 1);
			} else if (velocity < -300 && currentPage < (getChildCount() - 1)) {
				scrollToPage(currentPage + 1);
			}
			// 当前速度已不够高，则就近滚动
			else {
				// Also reached when a fast fling would leave the first or last page.
				snapToNearestPage();
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}

			// Returning true here makes the framework send the child ACTION_CANCEL, so a drag does
			// not count as a tap on a car page. A touch that never passed touchSlop returns false
			// and reaches the child.
			if (touchState == TouchState.SCROLLING) {
				touchState = TouchState.IDLE;
				handled = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 将水平方向移动的距离赋值给delta
			int delta = (int) (lastX - x);
			// 当前的位置
			float currentX = event.getX();
			float currentY = event.getY();
			// Distance uses lastX, updated on each accepted move, and lastY, set only on DOWN.
			if (distance(lastX, lastY, currentX, currentY) > touchSlop) {
				touchState = TouchState.SCROLLING;
			}
			// A blocked move at either end leaves lastX unchanged.
			if (canScrollBy(delta)) {
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				lastX = x;
				// delta is lastX minus x, so moving the finger left gives a positive delta and
				// scrolls toward later pages.
				scrollBy(delta, 0);
			}
			break;
		default:
			break;
		}
		return handled;

	}

	// 布局改变时，把可见的子view从起始位置开始依次水平排列
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			Drawable draw = context.getResources().getDrawable(R.drawable.select_car_car1);
			int height = draw.getIntrinsicWidth();
			int homeWidth = DisplayScale.scaleWidth(getContext(), height);
			// Sets the left edge of the first page: screen width minus the scaled car width minus
			// the scaled childMargin. For example, 1080 - 800 - 100 * 1.5 = 130. Each later page
			// starts where the previous one ends, and GONE children take no slot.
			int margin = (int) (screenWidth - homeWidth - childMargin * DisplayScale.getScale(getContext()));
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				if (view.getVisibility() != View.GONE) {
					int width = view.getMeasuredWidth();
					view.layout(margin, 0, margin + width, view.getMeasuredHeight());
					margin += width;
				}

			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with the parent's own specs, unchanged.
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Sets the scroll offset to currentPage using the spec width. The first display therefore
		// shows the constructor's position without animation.
		scrollTo(width * currentPage, 0);
	}

}
