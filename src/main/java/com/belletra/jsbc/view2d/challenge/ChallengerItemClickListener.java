/*
 * Handles taps on rows of the challenger list. It reads the row's ChallengerInfo from
 * challenge.challengers by position and opens the name dialog only for rows of type 1.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.widget.AdapterView;

import com.belletra.jsbc.constant.AppConstants;

/**
 * 挑战者条目的点击事件监听器
 */
class ChallengerItemClickListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick (AdapterView arg0, View arg1, int pos, long arg3) {
    ChallengerInfo info = (ChallengerInfo) challenge.challengers.get(pos);
    if (info.mType != 1) {
      return; // 只有类型为1的条目可以改名
    }
    // A row whose name equals the current user name opens the dialog with the bonus flag set to
    // true. Any other type-1 row opens it with the flag set to false.
    if (info.mName.equals(AppConstants.getUserName())) {
      challenge.showNameDialog("请输入昵称，首次改名得飞弹*5", true);
      return;
    } else {
      challenge.showNameDialog("请输入昵称", false);
      return;
    }
  }

  final Challenge challenge;

  ChallengerItemClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
