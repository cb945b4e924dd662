/*
 * Once the fragment dialog is closed, compares the player's parts with the required part flags of
 * car 6. It shows the all-parts dialog only when every required part is owned and no PK gift is
 * pending.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.RaceStats;

/**
 * 关闭对话框后检查是否已集齐6号车的全部零件.
 */
class PrizeCheckClickListener implements View.OnClickListener {
    final Challenge challenge;

    PrizeCheckClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        this.challenge.fragmentDialog.dismiss();
        boolean hasAll = true;
        PlayerInfo.Info info = PlayerInfo.getInfo();
        boolean[] playercarParts = info.getFragments();
        boolean[] requireCarParts = ((RaceStats) GameDataLoader.cars.get(6))
                .getFlags();
        // The loop runs over the player's array and stops at the first required flag whose part is
        // missing. Example: required [true, false, true] with owned [true, false, false] fails at
        // index 2.
        for (int i = 0; i < playercarParts.length; i++) {
            if (requireCarParts[i] && !playercarParts[i]) {
                hasAll = false;
                break;
            }
        }
        if (hasAll && ! this.challenge.pkGiftPending) {
            this.challenge.showAllPartsDialog();
        }
    }
}
