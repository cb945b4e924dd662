/*
 * One click handler is shared by the PK, revenge, notice and no-network retry buttons.
 * Challenge.isLoading acts as a guard, so any click that arrives while it is true is dropped.
 * Before branching on the view id, the handler also leaves notice mode, cancels the list animation
 * and shows the tips.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

/**
 * PK、复仇、通知及无网络重试按钮共用的点击事件监听器
 */
class ChallengeModeButtonListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    // 防止连续点击
    if (challenge.isLoading) {
      return;
    }
    challenge.isLoading = true;
    challenge.noticeMode = false;
    challenge.listShower.cancelAnimation();
    challenge.updateTipsVisibility(true);
    try {
      // Challenge.pkType is static, so setting it to 0 or 1 here changes what later loads and
      // light animations see. The PK and revenge branches leave isLoading true; this listener
      // never clears it on those paths.
      switch (v.getId()) {
      case R.id.imgBtnPk:
        Challenge.pkType = 0;
        challenge.showChallengeList();
        challenge.listShower.setSelectedPosition(-1);
        challenge.youtongBar.setCanShowFailTag(false);
        challenge.loadChallengeData();
        break;
      case R.id.imgBtnRevenge:
        Challenge.pkType = 1;
        challenge.showChallengeList();
        challenge.listShower.setSelectedPosition(-1);
        challenge.youtongBar.setCanShowFailTag(true);
        challenge.loadChallengeData();
        break;
      case R.id.imgBtnNotice:
        challenge.isLoading = false;
        challenge.showNotice();
        break;
      case R.id.click_challenge_no_net:
        // The retry path clears isLoading only after loadChallengeData returns, so clicks made
        // during that call are still dropped.
        challenge.loadChallengeData();
        challenge.isLoading = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception from the branches is printed and then rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  final Challenge challenge;

  ChallengeModeButtonListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
