/*
 * Click handler for the inflated new-player gift: it claims the gift, stops its animation, and
 * swaps the gift stub back for the begin page.
 */
package com.belletra.jsbc.main;

import android.view.View;
import android.view.ViewStub;

class GiftClickListener implements View.OnClickListener {
    private final View newPlayerGift;
    private final View beginPage;
    private final ViewStub newPlayerGiftStub;
    final NewPlayerGiftManager giftManager;

    GiftClickListener(NewPlayerGiftManager manager, View view, View page, ViewStub giftStub) {
        giftManager = manager;
        newPlayerGift = view;
        beginPage = page;
        newPlayerGiftStub = giftStub;
    }

    @Override
    public void onClick(View v){
        // Runs first because it clears mNewPlayerGift, and checkNewPlayerGift below does nothing
        // while that flag is still set.
        giftManager.onGiftClaimed();
        newPlayerGift.clearAnimation();
        // Reverses bindNewPlayerGift, which hid the begin page while the gift was shown.
        beginPage.setVisibility(View.VISIBLE);
        newPlayerGiftStub.setVisibility(View.GONE);

        giftManager.checkNewPlayerGift();
    }
}
