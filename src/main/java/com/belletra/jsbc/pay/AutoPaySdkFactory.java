/*
 * Builds the payment SDK object for an activity in two steps: choosePaySdkType resolves the
 * configured type, then createPaySdk instantiates it. Only FREE maps to a concrete class here; any
 * other resolved type throws a RuntimeException.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;

import com.belletra.android.AndroidUtils;
import com.belletra.android.AndroidUtils.Simcard;
import com.belletra.jsbc.config.DefaultSdkConfig;
import com.belletra.thirdparty.pay.FreePaySdk;
import com.belletra.thirdparty.pay.PaySdk;
import com.belletra.thirdparty.pay.PaySdkFactory;

public class AutoPaySdkFactory extends PaySdkFactory {

    private static PaySdk createPaySdk(Activity activity, PaySdkType type) {
        switch (type) {
        case FREE:
            return new FreePaySdk(activity);
        default:
            throw new RuntimeException("错误的计费sdk类型: " + type);
        }
    }

    private static PaySdkType choosePaySdkType(Activity activity) {
        PaySdkType sdkType;
        Simcard simcard;
        // AUTO picks by SIM operator (CMCC and CTCC give MM, CUCC gives LianTong, any other SIM
        // throws); GAME_BASE and every other setting pass through unchanged, so with the current
        // FREE default the result is FREE.
        switch (DefaultSdkConfig.paySdkType) {
        case AUTO:
            simcard = AndroidUtils.getSimcard(activity);
            switch (simcard) {
            case CMCC:
                sdkType = PaySdkType.MM;
                break;
            case CUCC:
                sdkType = PaySdkType.LianTong;
                break;
            case CTCC:
                sdkType = PaySdkType.MM;
                break;

            default:
                throw new RuntimeException("错误的sim卡类型: " + simcard);
            }
            break;

        case GAME_BASE:
            sdkType = PaySdkType.GAME_BASE;
            break;

        default:
            sdkType = DefaultSdkConfig.paySdkType;
            break;
        }
        return sdkType;
    }

	@Override
	public PaySdk create(Activity activity) {
		return createPaySdk(activity, choosePaySdkType(activity));
	}

}
