/*
 * Takes the ChallengeAdapter out of notice mode. It hides the notice header, shows the mailbox
 * header, updates the badge with false, scrolls to the top and clears the highlight to -1 before
 * redrawing the list.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 关闭通知模式的点击事件监听器
 */
class RevengeModeClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    owner.noticeMode = false;
    owner.noticeTopView.setVisibility(View.INVISIBLE);
    owner.mailboxTopView.setVisibility(View.VISIBLE);
    owner.updateBadge(false);
    owner.scrollPosition = 0;
    owner.highlightedPosition = -1;
    owner.showChallengeList();
  }

  final ChallengeAdapter owner;

  RevengeModeClickListener (ChallengeAdapter owner) {
    this.owner = owner;
  }
}
