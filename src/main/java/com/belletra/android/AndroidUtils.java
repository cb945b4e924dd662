/*
 * Reads the subscriber id from the telephony service and maps its prefix to a Simcard value,
 * falling back to CMCC.
 */
package com.belletra.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtils {

	public enum Simcard {
		CMCC, CUCC, CTCC
	}

	public static Simcard getSimcard(Context context) {

		Simcard simcard = Simcard.CMCC;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when no id is available, which keeps the CMCC default.
		String imsi = tm.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				simcard = Simcard.CUCC;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				simcard = Simcard.CTCC;
			}
		}

		return simcard;
	}

}
