/*
 * Stand-in for the analytics SDK's session tracking (not obtainable): records nothing.
 */
package com.dataeye.c;

public class SessionManager {
    public static void startSession() {
    }
}
