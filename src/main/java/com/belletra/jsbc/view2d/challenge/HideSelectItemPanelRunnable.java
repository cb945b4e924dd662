/*
 * When run, hides the item's award description panel by setting it to INVISIBLE. The panel keeps
 * its layout space.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 隐藏战利品描述面板的命令
 */
class HideSelectItemPanelRunnable implements Runnable {
  final RenvengeSelectItem item;

  HideSelectItemPanelRunnable (RenvengeSelectItem item) {
    this.item = item;
  }

  @Override
  public void run () {
    item.awardDescriptionLayout.setVisibility(View.INVISIBLE);
  }
}
