/*
 * When run, calls updateCountdown on the given MyProgressBar, so that update can be queued as a
 * task.
 */
package com.belletra.jsbc.view2d.challenge;

/**
 * 更新进度条倒计时的任务
 */
class ProgressBarHideTask implements Runnable {
  final MyProgressBar bar;

  ProgressBarHideTask (MyProgressBar bar) {
    this.bar = bar;
  }

  @Override
  public void run () {
    bar.updateCountdown();
  }
}
