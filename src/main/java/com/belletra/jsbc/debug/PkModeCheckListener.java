/*
 * Writes the mode radio button selected on the PK settings screen into the equipped car info's
 * mode.
 */
package com.belletra.jsbc.debug;

import android.widget.RadioGroup;

class PkModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PkSettingActivity activity;

    PkModeCheckListener(PkSettingActivity pkSettingActivity) {
        activity = pkSettingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedRadio = activity.modeGroup.getCheckedRadioButtonId();
        // Each row pairs a mode (column 0) with a button id (column 1); if nothing matches, the
        // mode is left as it was.
        for (int i = 0; i < 4; i++) {
            if (PkSettingActivity.radioIds[i][1] == selectedRadio) {
                activity.playerData.getEquipCarInfo().setMode(PkSettingActivity.radioIds[i][0]);
                break;
            }
        }
    }
}
