/*
 * Confirm handler for the name dialog. It trims the entered name and rejects an empty one with a
 * toast. Otherwise it calls challenge.changeName, and if that reports a first change and the
 * dialog was opened with grantBonus, it adds 5 missiles to the player info and saves it.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.view2d.dialog.ChallengeNameDialog;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.json.JSONException;

/**
 * 名字更改按钮的点击事件监听器
 */
class NameChangeClickListener implements View.OnClickListener {
  final Challenge challenge;
  private final ChallengeNameDialog nameDialog;
  private final boolean grantBonus;

  NameChangeClickListener (Challenge challenge, ChallengeNameDialog nameDialog, boolean grantBonus) {
    this.challenge = challenge;
    this.nameDialog = nameDialog;
    this.grantBonus = grantBonus;
  }

  @Override
  public void onClick (View v) {
    String name = nameDialog.getChallengeName().trim();
    // Input made only of spaces trims to empty and also lands here; the dialog stays open so the
    // user can type again.
    if (name.equals("")) {
      Toast.makeText(challenge, "请输入昵称", 0).show();
      return;
    } else {
      try {
        boolean firstChangedName = challenge.changeName(name);
        // Both conditions are needed: a first rename from a dialog opened without the bonus flag
        // gives no missiles.
        if (firstChangedName && grantBonus) {
          PlayerInfo.Info player = PlayerInfo.getInfo();
          player.setItemMissile(player.getItemMissile() + 5); // 赠送5个飞弹
          GameDataLoader.savePlayerInfo(challenge);
          Toast.makeText(challenge, "获得飞弹5个", 0).show();
        }
      } catch (JSONException e) {
        // On a JSONException no bonus is given, but the dialog is still dismissed below.
        Toast.makeText(challenge, "改名失败。。。", 0).show();
        e.printStackTrace();
      }
      nameDialog.dismiss();
    }
  }
}
