/*
 * Handler callback that turns the countdown messages into item updates. Message 1 shows the
 * countdown taken from arg1. Message 2 sets the read image and refreshes item visibility. Message
 * 3 starts preparation.
 */
package com.belletra.jsbc.view2d.challenge;

import android.os.Handler;
import android.os.Message;

import com.lxlx.car.jskb8ol.R;

/**
 * 关于Timer定时行为的回调函数
 */
class RevengeTimerCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			item.showCountdown(msg.arg1);
		}
		if (msg.what == 2) {
			item.challengeReadImage.setImageResource(R.drawable.cha_item_readed);
			item.updateItemVisibility();
		}
		if (msg.what == 3) {
			item.startPreparation();
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

	final RenvengeSelectItem item;

	RevengeTimerCallback(RenvengeSelectItem item) {
		this.item = item;
	}
}
