/*
 * Stand-in for the update agent of the Umeng SDK (discontinued, not obtainable); a() is its
 * update check, which finds no update.
 */
package com.umeng.update;

import android.content.Context;

public class c {
    public static void a(Context context) {
    }
}
