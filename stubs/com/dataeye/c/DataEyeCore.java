/*
 * Stand-in for the analytics SDK's core (an analytics service is not rebuilt): it never becomes
 * initialized and sends nothing; events and payments handed to it are dropped.
 */
package com.dataeye.c;

import android.content.Context;

import com.dataeye.a.EventRequest;
import com.dataeye.a.PaymentRequest;

public class DataEyeCore {
    public static boolean initialized = false;
    public static String levelsId;

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void addEvent(EventRequest event) {
    }

    public static void addPayment(PaymentRequest payment) {
    }

    public static void uploadData(boolean now) {
    }
}
