/*
 * Stand-in for the analytics SDK's online-config listener (not obtainable).
 */
package com.dataeye.c;

public interface ConfigListener {
    void onConfigUpdated();
}
