/*
 * Puts the ChallengeAdapter into notice mode. It shows the notice header, hides the mailbox
 * header, updates the badge with true, resets the scroll to the top and clears the highlight to -1
 * before redrawing the list.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 通知按钮的点击事件监听器
 */
class ListModeClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    owner.noticeMode = true;
    owner.noticeTopView.setVisibility(View.VISIBLE);
    owner.mailboxTopView.setVisibility(View.INVISIBLE);
    owner.updateBadge(true);
    owner.scrollPosition = 0;
    owner.highlightedPosition = -1;
    owner.showChallengeList();
  }

  final ChallengeAdapter owner;

  ListModeClickListener (ChallengeAdapter owner) {
    this.owner = owner;
  }
}
