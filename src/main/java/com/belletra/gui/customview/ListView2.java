/*
 * ListView that swallows every touch event while its touchable flag is false, reporting each one
 * as consumed so that no view beneath it receives it.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** ListView that ignores touches while setTouchable(false) holds, e.g. during an animation. */
public class ListView2 extends ListView {

	private boolean touchable = true;

	public ListView2(Context context) {
		super(context);
	}

	public ListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the list is untouchable, the short-circuit returns true without dispatching;
		// otherwise the list handles the event as usual.
		return !touchable || super.dispatchTouchEvent(ev);
	}
}
