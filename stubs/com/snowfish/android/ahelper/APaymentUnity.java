/*
 * Stand-in for the channel SDK's user id (not obtainable): a random id made on first use and
 * kept in this install's preferences.
 */
package com.snowfish.android.ahelper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class APaymentUnity {
    public static long getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("channel_user", Context.MODE_PRIVATE);
        long id = prefs.getLong("user_id", 0);
        if (id == 0) {
            id = 1 + new Random().nextInt(Integer.MAX_VALUE);
            prefs.edit().putLong("user_id", id).apply();
        }
        return id;
    }
}
