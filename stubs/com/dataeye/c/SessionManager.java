package com.dataeye.c;

/**
 * Stand-in for the analytics SDK's session tracking (not obtainable): records nothing.
 */
public class SessionManager {
    public static void startSession() {
    }
}
