package com.dataeye.c;

/**
 * Stand-in for the analytics SDK's online-config listener (not obtainable).
 */
public interface ConfigListener {
    void onConfigUpdated();
}
