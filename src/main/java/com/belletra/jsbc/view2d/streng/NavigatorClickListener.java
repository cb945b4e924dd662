/*
 * Opens the store screen from the upgrade screen's gift or first-charge button, whichever image it
 * shows.
 */
package com.belletra.jsbc.view2d.streng;

import android.view.View;

import com.belletra.jsbc.view2d.util.NavigatorUtil;

class NavigatorClickListener implements View.OnClickListener {
    final CarStreng owner;

    NavigatorClickListener(CarStreng owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        NavigatorUtil.openStore(this.owner);
    }
}
