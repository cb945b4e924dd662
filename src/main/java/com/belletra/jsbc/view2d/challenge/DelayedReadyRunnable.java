/*
 * Waits the given number of seconds on the calling thread, then turns on the item's autoBattle
 * flag and sends empty message 2 to its loadHandler.
 */
package com.belletra.jsbc.view2d.challenge;

/**
 * 用于延迟显示
 */
class DelayedReadyRunnable implements Runnable {
  final RenvengeSelectItem item;
  private final int seconds;

  DelayedReadyRunnable (RenvengeSelectItem item, int seconds) {
    this.item = item;
    this.seconds = seconds;
  }

  @Override
  public void run () {
    try {
      Thread.sleep(seconds * 1000);
      item.autoBattle = true;
      item.loadHandler.sendEmptyMessage(2);
      // Once the item has begun, a countdown of 4 or more is cut to 4, so 7 becomes 4. Values
      // below 4 are left as they are.
      if (item.begun && item.countdown >= 4) {
        item.countdown = 4;
      }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
