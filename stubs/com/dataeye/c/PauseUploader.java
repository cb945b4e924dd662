/*
 * Stand-in for the analytics SDK's upload on pause (not obtainable): the thread sends nothing.
 */
package com.dataeye.c;

import android.content.Context;

public class PauseUploader extends Thread {
    public PauseUploader(Context context) {
    }
}
