/*
 * Background loop that lowers the item's countdown by one each second while item.active is true.
 * Ticks are skipped while the item is paused. The loop posts messages to item.loadHandler so that
 * display work happens on the handler's thread.
 */
package com.belletra.jsbc.view2d.challenge;

import android.os.Message;

/**
 * 主要用于进行倒计时操作
 */
class CountdownRunnable implements Runnable {
	@Override
	public void run() {
		try {
			while (item.active) {
				Thread.sleep(1000);
				if (!item.paused) {
					item.countdown = item.countdown - 1;
					// Messages are sent only once the countdown is 9 or less. Starting from 12,
					// the ticks to 11 and 10 are silent; after that, each value from 9 to 0 sends
					// what=1 with the value. At 1, a what=3 message is sent first. At 0, active is
					// cleared, so the loop ends after sending 0.
					if (item.countdown <= 9) {
						if (item.countdown == 1) {
							Message message = new Message();
							message.what = 3;
							item.loadHandler.sendMessage(message);
						}
						if (item.countdown == 0) {
							item.active = false;
						}
						Message message = new Message();
						message.what = 1;
						message.arg1 = item.countdown;
						item.loadHandler.sendMessage(message);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	final RenvengeSelectItem item;

	CountdownRunnable(RenvengeSelectItem item) {
		this.item = item;
	}
}
