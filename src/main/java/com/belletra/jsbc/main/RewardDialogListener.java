/*
 * Handler for the seven-day reward dialog's negative button: it closes the dialog, gives the
 * reward, shows a toast and saves progress.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;
import android.widget.Toast;

class RewardDialogListener implements DialogInterface.OnClickListener {
    final NewPlayerGiftManager rewardManager;


    RewardDialogListener(NewPlayerGiftManager manager) {
        rewardManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        rewardManager.giveSevenDayGift();
        Toast.makeText(rewardManager.activity, "领取成功！", Toast.LENGTH_SHORT).show();
        // Saved after the gift, using the same rewardDay the gift was based on; saveRewardDay
        // stores rewardDay + 1, so rewardDay 2 becomes 3.
        rewardManager.saveRewardDay(rewardManager.rewardDay);
    }
}
