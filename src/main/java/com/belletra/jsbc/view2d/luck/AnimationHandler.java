/*
 * Routes each draw-step message to the adapter on this handler's thread. Codes 1 to 5 run flip
 * out, flip in, slide out, show result and reveal result. The message object is handed on as that
 * step's listener.
 */
package com.belletra.jsbc.view2d.luck;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

class AnimationHandler extends Handler {
	final LuckDrawAdapter adapter;
	
	AnimationHandler(LuckDrawAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes outside 1 to 5 are ignored. For codes 1 to 5, obj must be an AnimationListener or
		// the cast throws.
		switch (msg.what) {
		case 1:
			adapter.flipOut((Animation.AnimationListener) msg.obj);
			break;
		case 2:
			adapter.flipIn((Animation.AnimationListener) msg.obj);
			break;
		case 3:
			adapter.slideOut((Animation.AnimationListener) msg.obj);
			break;
		case 4:
			adapter.showResult((Animation.AnimationListener) msg.obj);
			break;
		case 5:
			adapter.revealResult((Animation.AnimationListener) msg.obj);
			break;
		}
	}
}
