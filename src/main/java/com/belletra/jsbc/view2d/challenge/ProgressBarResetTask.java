/*
 * When run, calls updateRevengeTag on the given MyProgressBar, so that update can be queued as a
 * task.
 */
package com.belletra.jsbc.view2d.challenge;

/**
 * 更新进度条复仇标记的任务
 */
class ProgressBarResetTask implements Runnable {
  final MyProgressBar bar;

  ProgressBarResetTask (MyProgressBar bar) {
    this.bar = bar;
  }

  @Override
  public void run () {
    bar.updateRevengeTag();
  }
}
