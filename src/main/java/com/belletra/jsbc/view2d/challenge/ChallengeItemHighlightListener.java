/*
 * Click handler that recolours the visible rows of the shower's list and marks the tapped row as
 * selected. Background sets depend on Challenge.pkType: mode 0 has default, selected and a third
 * background for rows whose mType isn't 0, while other modes have only default and selected. The
 * tapped position is saved in shower.selectedPosition.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

class ChallengeItemHighlightListener implements View.OnClickListener {
    private final int position;
    final ChallengeListShower shower;

    ChallengeItemHighlightListener(ChallengeListShower shower, int position) {
        this.shower = shower;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int defaultBg = 0;
        int otherBg = 0;
        int selectedBg = 0;
        if (Challenge.pkType == 0) {
            defaultBg = R.drawable.challenge_item_bg1;
            selectedBg = R.drawable.challenge_item_bg2;
            otherBg = R.drawable.challenge_item_bg3;
        } else {
            defaultBg = R.drawable.revenge_item_bg;
            selectedBg = R.drawable.revenge_item_bg2;
        }
        // Only currently attached children are reset; each is mapped back to its list position to
        // read that challenger's mType.
        for (int index = 0; index < shower.listView.getChildCount(); index++) {
            View view1 = shower.listView.getChildAt(index);
            int position = shower.listView.getPositionForView(view1);
            if (((ChallengerInfo) shower.challengers.get(position)).mType == 0) {
                view1.findViewById(R.id.item_bg).setBackgroundResource(defaultBg);
            } else if (otherBg != 0) {
                view1.findViewById(R.id.item_bg).setBackgroundResource(otherBg);
            } else {
                view1.findViewById(R.id.item_bg).setBackgroundResource(defaultBg);
            }
        }

        // In pkType 0 a row with non-zero mType keeps the third background even when tapped, so it
        // shows no selected state.
        if (((ChallengerInfo) shower.challengers.get(position)).mType == 0) {
            view.findViewById(R.id.item_bg).setBackgroundResource(selectedBg);
        } else if (otherBg != 0) {
            view.findViewById(R.id.item_bg).setBackgroundResource(otherBg);
        } else {
            view.findViewById(R.id.item_bg).setBackgroundResource(selectedBg);
        }
        shower.selectedPosition = position;
    }
}
