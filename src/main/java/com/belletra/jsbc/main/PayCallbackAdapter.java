/*
 * Forwards the pay library's pause and reset callbacks to the game as GameLauncher pause and reset
 * messages.
 */
package com.belletra.jsbc.main;

import com.belletra.jsbc.util.GameLauncher;
import com.belletra.thirdparty.pay.PayCallback;

class PayCallbackAdapter extends PayCallback {

    @Override
    public void onPause() {
        GameLauncher.sendPauseMessage();
    }

    @Override
    public void onReset() {
        GameLauncher.sendResetMessage();
    }

}
