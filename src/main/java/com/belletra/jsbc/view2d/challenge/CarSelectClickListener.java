/*
 * Handles a tap in the PK dialog: it closes the dialog, sets the player's car id to 6, finishes
 * the challenge screen and opens the car selection screen.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Intent;
import android.view.View;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;

/**
 * 车辆选择事件.
 */
class CarSelectClickListener implements View.OnClickListener {
    final Challenge challenge;

    CarSelectClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        this.challenge.pkDialog.dismiss();
        PlayerInfo.getInfo().CAR_ID = 6;
        // The challenge activity is finished before SelectCar starts, so backing out of SelectCar
        // does not return to it.
        this.challenge.finish();
        Intent intent = new Intent(this.challenge, SelectCar.class);
        this.challenge.startActivity(intent);
    }
}
