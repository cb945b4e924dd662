/*
 * Stand-in for the analytics SDK's preference store (not obtainable): kept in memory, since the
 * stand-in core is never initialized with a context.
 */
package com.dataeye.c;

import java.util.HashMap;
import java.util.Map;

public class Preferences {
    private static final Map<String, String> values = new HashMap<String, String>();

    public static synchronized String getString(String key, String defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public static synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
