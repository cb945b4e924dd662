/*
 * Stand-in for the analytics SDK's account state (not obtainable): one anonymous account at
 * level 0 with no ids; the last pay time is not kept.
 */
package com.dataeye.c;

public class AccountState {
    public static class Account {
        public int level;
    }

    private static final Account current = new Account();

    public static Account getCurrent() {
        return current;
    }

    public static String getAccountId() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    public static String getGameServer() {
        return "";
    }

    public static void setLastPayTime(long time) {
    }
}
