/*
 * Message handler for the list shower, run on the thread that owns it.
 */
package com.belletra.jsbc.view2d.challenge;

import android.os.Handler;
import android.os.Message;

/**
 * 挑战者列表展示器的消息处理器
 */
class ListShowerHandler extends Handler {
  final ChallengeListShower shower;

  ListShowerHandler (ChallengeListShower shower) {
    this.shower = shower;
  }

  @Override
  public void handleMessage (Message msg) {
    switch (msg.what) {
    // Message 0 disables the list and blocks touch before starting the swap animation between the
    // stored player and NPC positions.
    case 0:
      shower.listView.setEnabled(false);
      shower.listView.setTouchable(false);
      shower.startSwapAnimation(shower.playerAniPosition, shower.npcAniPosition);
      break;
    case 1:
      shower.reloadList(msg.obj);
      break;
    default:
      // Message 1 reloads the list from msg.obj; any other id throws.
      throw new RuntimeException("错误的消息ID：" + msg.what);
    }
  }
}
