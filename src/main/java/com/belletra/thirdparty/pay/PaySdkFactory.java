package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Builds the billing SDK adapter that PayManager drives.
 */
public abstract class PaySdkFactory {
    public enum PaySdkType {
        FREE, AUTO, MM, LianTong, GAME_BASE
    }

    /**
     * Called once per PayManager.init, with that init's activity.
     */
    public abstract PaySdk create(Activity activity);
}
