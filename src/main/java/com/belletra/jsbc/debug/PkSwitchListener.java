/*
 * Mirrors the PK settings enable checkbox into the equipped car info, reading the checkbox itself
 * rather than the isChecked argument.
 */
package com.belletra.jsbc.debug;

import android.widget.CompoundButton;

class PkSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PkSettingActivity activity;

    PkSwitchListener(PkSettingActivity pkSettingActivity) {
        activity = pkSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.playerData.getEquipCarInfo().setEnabled(activity.enableCheckBox.isChecked());
    }
}
